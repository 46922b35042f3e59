/*
 * Ties the views of the activity_orders layout to final fields: the included filter bar, the add
 * button, the order list and its shimmer. inflate produces the tree, and bind collects the views
 * in that order and throws for the first id it cannot find. A returned binding therefore has every
 * field set.
 */
package com.example.solo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.example.solo.R;

/**
 * Binds the activity_orders layout that both order tabs inflate: the filter bar, the list, its shimmer and the add button.
 */
public final class ActivityOrdersBinding implements ViewBinding {
  /**
   * The layout's root is a FrameLayout here, not a LinearLayout as in the history screens.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding of the included filter bar rather than the bare view, made in bind from the include's
   * root.
   */
  @NonNull
  public final IncludeFilterBarBinding filterInclude;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final RecyclerView ordersRecycler;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ActivityOrdersBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeFilterBarBinding filterInclude,
      @NonNull FloatingActionButton floatingActionButton, @NonNull RecyclerView ordersRecycler,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.filterInclude = filterInclude;
    this.floatingActionButton = floatingActionButton;
    this.ordersRecycler = ordersRecycler;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards if asked; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.filter_include;
      View filterInclude = ViewBindings.findChildViewById(rootView, id);
      if (filterInclude == null) {
        break missingId;
      }
      // The include is bound to its own binding as soon as it is found, before the remaining
      // lookups.
      IncludeFilterBarBinding binding_filterInclude = IncludeFilterBarBinding.bind(filterInclude);

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.orders_recycler;
      RecyclerView ordersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ordersRecycler == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // Needs a FrameLayout root; a different root type makes the cast throw ClassCastException.
      return new ActivityOrdersBinding((FrameLayout) rootView, binding_filterInclude,
          floatingActionButton, ordersRecycler, shimmerLayout);
    }
    // A missing add button, for example, gives a message ending package:id/floating_action_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
