/*
 * Carries one name string, with a getter and no setter.
 */
package com.example.solo.model;

public class ModelModel {
    String name;

    public String getName() {
        return name;
    }
}
