/*
 * Keeps the views of the activity_history layout in final fields, looked up once through bind.
 * Both inflate methods end in bind, which walks the filter bar, list and shimmer ids in that order
 * and throws for the first one it cannot find.
 */
package com.example.solo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.example.solo.R;

/**
 * Binds the activity_history layout: the filter bar, the list and its loading shimmer.
 */
public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding object of its own, so the filter bar's inner views are reached through this field.
   */
  @NonNull
  public final IncludeFilterBarBinding filterInclude;

  @NonNull
  public final RecyclerView historyRecycler;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ActivityHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeFilterBarBinding filterInclude, @NonNull RecyclerView historyRecycler,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.filterInclude = filterInclude;
    this.historyRecycler = historyRecycler;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches afterwards, which throws on a null parent if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.filter_include;
      // Looks among rootView's descendants for the include's id.
      View filterInclude = ViewBindings.findChildViewById(rootView, id);
      if (filterInclude == null) {
        break missingId;
      }
      IncludeFilterBarBinding binding_filterInclude = IncludeFilterBarBinding.bind(filterInclude);

      id = R.id.history_recycler;
      RecyclerView historyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyRecycler == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a LinearLayout for the cast.
      return new ActivityHistoryBinding((LinearLayout) rootView, binding_filterInclude,
          historyRecycler, shimmerLayout);
    }
    // Turns the failing id into its resource name, such as package:id/shimmer_layout when the
    // shimmer is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
