/*
 * Groups products under one timestamp; the nested Product adds nothing to ProductModel and only
 * gives the list its own element type.
 */
package com.example.solo.model;

import java.util.List;

/** The products imported on one date. */
public class History2Model {
    long timestamp;
    List<Product> products;

    public static class Product extends ProductModel {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
