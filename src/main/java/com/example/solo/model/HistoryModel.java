package com.example.solo.model;

/** One depot record: an import, an export, a standby allocation or a completed order. */
public class HistoryModel extends ProductModel {
    /**
     * Compared against Util's STATE_DEPO_ constants, such as the export and standby states.
     */
    int state;
    /**
     * Used by the tests to find a record by customer.
     */
    String customer_name;
    long timestamp;

    public int getState() {
        return state;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
