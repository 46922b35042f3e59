/*
 * An order: its id, customer name, timestamp and product lines. All fields are package-private
 * with getters only, so nothing in this class fills them.
 */
package com.example.solo.model;

import java.util.List;

public class ModelOrder {
    int id;
    String customer_name;
    long timestamp;
    List<ModelSubOrder> modelOrders;

    public int getId() {
        return id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<ModelSubOrder> getModelOrders() {
        return modelOrders;
    }
}
