package com.example.solo.model;

public class ProductModel {
    /**
     * Package-private, so ModelSubOrder's constructor can set these directly.
     */
    int product_code, color_code, count;
    String model_name;

    public int getProduct_code() {
        return product_code;
    }

    public String getModel_name() {
        return model_name;
    }

    public int getColor_code() {
        return color_code;
    }

    /** A product's free count in the depot, or the count of a depot record or an order line. */
    public int getCount() {
        return count;
    }
}
