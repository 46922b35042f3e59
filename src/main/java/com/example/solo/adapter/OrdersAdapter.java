/*
 * Binds orders of either kind to item_order rows, with one text line per ModelSubOrder. Rows show
 * the release date for ModelReleasedOrders and the order date otherwise. Release and delete
 * buttons appear only on the in-progress list and only for ROOT users. Each click opens a
 * CustomDialogClass that carries the row position and the action, with this adapter as its
 * listener. onButtonClick closes the dialog and, on OK, calls the server and tells the listener on
 * success. The order form also uses lineText to render its lines.
 */
package com.example.solo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.solo.R;
import com.example.solo.Util;
import com.example.solo.api.RestApi;
import com.example.solo.fragment.CustomDialogClass;
import com.example.solo.model.ModelOrder;
import com.example.solo.model.ModelReleasedOrders;
import com.example.solo.model.ModelSubOrder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * One row an order: customer, date and product lines. Root users may release or delete an
 * in-progress order, each after the dialog's OK.
 */
public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.Holder> implements CustomDialogClass.OnDialogButtonClickListener {

    public interface OnOrderReleaseListener {
        void onOrderReleased();
    }

    /**
     * Stored as given, so the caller's later changes show after a notify.
     */
    final List<? extends ModelOrder> list;
    final Context context;
    final Util.FragmentOrders type;
    final OnOrderReleaseListener listener;
    /**
     * Holds the open dialog so onButtonClick can dismiss it; each new click replaces it.
     */
    CustomDialogClass dialog;

    static class Holder extends RecyclerView.ViewHolder {
        final TextView customer, date, lines;
        final View release, delete;

        Holder(View view) {
            super(view);
            customer = view.findViewById(R.id.order_customer);
            date = view.findViewById(R.id.order_date);
            lines = view.findViewById(R.id.order_lines);
            release = view.findViewById(R.id.release_btn);
            delete = view.findViewById(R.id.delete_btn);
        }
    }

    public OrdersAdapter(List<? extends ModelOrder> list, Context context, Util.FragmentOrders type, OnOrderReleaseListener listener) {
        this.list = list;
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    /**
     * Fills order_line with the product name, count, standby count and price, each formatted by
     * Util.
     */
    public static String lineText(ModelSubOrder line, Context context) {
        return context.getString(R.string.order_line,
                Util.getProductName(line.getProduct_code(), line.getModel_name(), line.getColor_code(), context),
                Util.formattedNumber(line.getCount()), Util.formattedNumber(line.getStandby_count()), Util.formattedPrice(line.getPrice()));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ModelOrder order = list.get(position);
        holder.customer.setText(order.getCustomer_name());
        // Released orders show when they were released; others show when they were placed.
        holder.date.setText(Util.formattedTimeStamp(order instanceof ModelReleasedOrders
                ? ((ModelReleasedOrders) order).getRelease_timestamp() : order.getTimestamp()));
        StringBuilder lines = new StringBuilder();
        for (ModelSubOrder line : order.getModelOrders())
            lines.append(lines.length() == 0 ? "" : "\n").append(lineText(line, context));
        holder.lines.setText(lines);

        // Both conditions are needed; completed lists and non-root users get GONE buttons.
        int actions = type == Util.FragmentOrders.IN_PROGRESS && Util.getPrivilegeAccess(context) == Util.Privilege.ROOT ? View.VISIBLE : View.GONE;
        holder.release.setVisibility(actions);
        holder.delete.setVisibility(actions);
        // getAdapterPosition is read at click time, so the row's current position is used even
        // after other rows move.
        holder.release.setOnClickListener(view -> ask(holder.getAdapterPosition(), Util.DialogueType.RELEASE));
        holder.delete.setOnClickListener(view -> ask(holder.getAdapterPosition(), Util.DialogueType.DELETE));
    }

    private void ask(int position, Util.DialogueType dialogueType) {
        dialog = new CustomDialogClass(context, position, dialogueType, this);
        dialog.show();
    }

    @Override
    public void onButtonClick(View view, int pos, Util.DialogueType dialogueType) {
        dialog.dismiss();
        // Any button other than OK only closes the dialog.
        if (view.getId() != R.id.dialogue_ok)
            return;
        // pos is the row position taken when the dialog opened.
        int id = list.get(pos).getId();
        // Release and delete share one success path, listener.onOrderReleased, run on the main
        // thread; failures show a receive-error toast.
        RestApi api = new RestApi(context);
        (dialogueType == Util.DialogueType.RELEASE ? api.releaseOrder(id) : api.deleteOrder(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onOrderReleased,
                        throwable -> Toast.makeText(context, context.getString(R.string.error_in_receive), Toast.LENGTH_LONG).show());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
