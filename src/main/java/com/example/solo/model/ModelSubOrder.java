package com.example.solo.model;

/** One product line of an order: the ordered count, the standby count allocated so far, and the price. */
public class ModelSubOrder extends ProductModel {
    /**
     * Starts at zero; the constructor never sets it.
     */
    int standby_count;
    /**
     * A long, so totals build up without int overflow.
     */
    long price;

    /**
     * Copies code, model name and color but not the product's count; count becomes the ordered
     * count passed in.
     */
    public ModelSubOrder(ProductModel product, int count, long price) {
        product_code = product.product_code;
        model_name = product.model_name;
        color_code = product.color_code;
        this.count = count;
        this.price = price;
    }

    public int getStandby_count() {
        return standby_count;
    }

    public void setStandby_count(int standby_count) {
        this.standby_count = standby_count;
    }

    public long getPrice() {
        return price;
    }
}
