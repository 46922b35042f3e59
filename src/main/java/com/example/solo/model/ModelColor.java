/*
 * Carries one integer code, with a getter and no setter.
 */
package com.example.solo.model;

public class ModelColor {
    int code;

    public int getCode() {
        return code;
    }
}
