/*
 * Shows import history by date through RowAdapter. Each row's text is the formatted date followed
 * by one line per product with its name and count. getTotalCount walks every product of every row
 * and sums the counts that pass the model, color, grade and shine filter.
 */
package com.example.solo.adapter;

import android.content.Context;

import com.example.solo.R;
import com.example.solo.Util;
import com.example.solo.model.History2Model;

import java.util.List;

/** One row a date with the products imported on it. */
public class History2Adapter extends RowAdapter<History2Model> {
    public History2Adapter(List<History2Model> list, Context context) {
        super(list, context);
    }

    @Override
    protected String text(History2Model item) {
        // The date comes first and each product adds a line under it; a date with no products
        // shows only the date.
        StringBuilder text = new StringBuilder(Util.formattedTimeStamp(item.getTimestamp()));
        for (History2Model.Product product : item.getProducts())
            text.append('\n').append(context.getString(R.string.product_count,
                    Util.getProductName(product.getProduct_code(), product.getModel_name(), product.getColor_code(), context),
                    Util.formattedNumber(product.getCount())));
        return text.toString();
    }

    /** Sums the counts of the listed products that match; "" and -1 match anything. */
    public int getTotalCount(String modelName, int colorCode, int grade, int shine) {
        // For example, with colorCode 5 and the other filters open, two rows holding 10 and 4
        // units of color 5 give 14.
        int total = 0;
        for (History2Model history : list)
            for (History2Model.Product product : history.getProducts())
                if ((modelName.isEmpty() || product.getModel_name().equals(modelName))
                        && (colorCode == -1 || product.getColor_code() == colorCode)
                        && (grade == -1 || Util.getGrade(product.getProduct_code()) == grade)
                        && (shine == -1 || Util.getShine(product.getProduct_code()) == shine))
                    total += product.getCount();
        return total;
    }
}
