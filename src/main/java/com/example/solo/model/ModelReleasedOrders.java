package com.example.solo.model;

/**
 * An order that also carries the time it was released.
 */
public class ModelReleasedOrders extends ModelOrder {
    long release_timestamp;

    public long getRelease_timestamp() {
        return release_timestamp;
    }
}
