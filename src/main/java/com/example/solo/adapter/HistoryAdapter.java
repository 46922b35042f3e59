/*
 * Turns each depot record into one line of text for RowAdapter by filling the history_row string
 * with the product name, count, state label, customer and date.
 */
package com.example.solo.adapter;

import android.content.Context;

import com.example.solo.R;
import com.example.solo.Util;
import com.example.solo.model.HistoryModel;

import java.util.List;

/** One row a depot record: product, count, state, customer and date. */
public class HistoryAdapter extends RowAdapter<HistoryModel> {
    public HistoryAdapter(List<HistoryModel> list, Context context) {
        super(list, context);
    }

    @Override
    protected String text(HistoryModel item) {
        // Import, standby and complete-order states each have their own label; any other state
        // value is labelled as export.
        int state = item.getState() == Util.STATE_DEPO_IMPORT ? R.string.state_import
                : item.getState() == Util.STATE_DEPO_STANDBY ? R.string.state_standby
                : item.getState() == Util.STATE_DEPO_COMPLETE_ORDER ? R.string.state_complete_order : R.string.state_export;
        return context.getString(R.string.history_row,
                Util.getProductName(item.getProduct_code(), item.getModel_name(), item.getColor_code(), context),
                Util.formattedNumber(item.getCount()), context.getString(state),
                item.getCustomer_name(), Util.formattedTimeStamp(item.getTimestamp()));
    }
}
