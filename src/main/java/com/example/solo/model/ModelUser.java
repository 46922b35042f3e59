/*
 * Holds a user's privilege level and code, both read-only here.
 */
package com.example.solo.model;

public class ModelUser {
    int privilege, user_code;

    public int getPrivilege() {
        return privilege;
    }

    public int getUser_code() {
        return user_code;
    }
}
