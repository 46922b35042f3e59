/*
 * Ties the include_filter_bar layout to typed fields: either inflate method builds the view tree
 * and hands it to bind, which looks each child up by id and builds a binding only when all five
 * are found. The binding holds references into that tree and nothing else, and getRoot returns the
 * LinearLayout at its top.
 */
package com.example.solo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.example.solo.R;

/**
 * Binds the include_filter_bar layout: the filter and sort icons, the chip of an applied filter and the total box.
 */
public final class IncludeFilterBarBinding implements ViewBinding {
  /**
   * The top of the inflated tree; bind casts the view it is given to LinearLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chip4;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewSort;

  @NonNull
  public final TextView total;

  @NonNull
  public final LinearLayout totalBox;

  /**
   * Private, so instances come only from bind after every child has been found, which keeps the
   * public fields non-null.
   */
  private IncludeFilterBarBinding(@NonNull LinearLayout rootView, @NonNull Chip chip4,
      @NonNull ImageView imageView, @NonNull ImageView imageViewSort, @NonNull TextView total,
      @NonNull LinearLayout totalBox) {
    this.rootView = rootView;
    this.chip4 = chip4;
    this.imageView = imageView;
    this.imageViewSort = imageViewSort;
    this.total = total;
    this.totalBox = totalBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and then adds the root by hand, so the parent still
    // supplies layout params while the method keeps the inflated root to bind; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.include_filter_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFilterBarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the first of them is
      // reported.
      id = R.id.chip4;
      Chip chip4 = ViewBindings.findChildViewById(rootView, id);
      if (chip4 == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_view_sort;
      ImageView imageViewSort = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSort == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_box;
      LinearLayout totalBox = ViewBindings.findChildViewById(rootView, id);
      if (totalBox == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new IncludeFilterBarBinding((LinearLayout) rootView, chip4, imageView, imageViewSort,
          total, totalBox);
    }
    // getResourceName gives the full package:type/entry name of the id left by the break, and that
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
