/*
 * Base adapter for RecyclerView lists in which every row is the item_row layout with one TextView.
 * A subclass only supplies text(), which onBindViewHolder calls for the item at each position.
 */
package com.example.solo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.solo.R;

import java.util.List;

/** A list whose rows are one text each, made from an item by text(). */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.Holder> {
    /**
     * Kept by reference, not copied, so getItemCount and binding read whatever this list object
     * holds at the time.
     */
    protected final List<T> list;
    protected final Context context;

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.row_text);
        }
    }

    protected RowAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    protected abstract String text(T item);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes parent for layout params but false for attach, since the RecyclerView adds the
        // row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(text(list.get(position)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
