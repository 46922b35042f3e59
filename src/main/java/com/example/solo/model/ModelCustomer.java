/*
 * Pairs a customer's integer code with a name, both read-only here.
 */
package com.example.solo.model;

public class ModelCustomer {
    int customer_code;
    String customer_name;

    public int getCustomer_code() {
        return customer_code;
    }

    public String getCustomer_name() {
        return customer_name;
    }
}
