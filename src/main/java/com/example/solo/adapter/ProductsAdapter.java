/*
 * Shows depot products as single text rows by giving RowAdapter the text for each product.
 */
package com.example.solo.adapter;

import android.content.Context;

import com.example.solo.R;
import com.example.solo.Util;
import com.example.solo.model.ProductModel;

import java.util.List;

/** One row a product with its count in the depot. */
public class ProductsAdapter extends RowAdapter<ProductModel> {
    public ProductsAdapter(List<ProductModel> list, Context context) {
        super(list, context);
    }

    @Override
    protected String text(ProductModel item) {
        // Fills the product_count format with two arguments in this order: the name built from
        // code, model name and color code, then the formatted count.
        return context.getString(R.string.product_count,
                Util.getProductName(item.getProduct_code(), item.getModel_name(), item.getColor_code(), context),
                Util.formattedNumber(item.getCount()));
    }
}
