/*
 * Carries one string code, with a getter and no setter.
 */
package com.example.solo.model;

public class Model {
    String code;

    public String getCode() {
        return code;
    }
}
