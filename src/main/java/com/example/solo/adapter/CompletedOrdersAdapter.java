package com.example.solo.adapter;

import android.content.Context;

import com.example.solo.Util;
import com.example.solo.model.ModelReleasedOrders;

import java.util.List;

/** One row a released order: customer, release date and product lines. */
public class CompletedOrdersAdapter extends OrdersAdapter {
    public CompletedOrdersAdapter(List<ModelReleasedOrders> list, Context context) {
        // The completed type hides release and delete, so no listener is needed.
        super(list, context, Util.FragmentOrders.COMPLETED, null);
    }
}
