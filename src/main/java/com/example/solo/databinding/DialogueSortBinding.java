/*
 * Links the sort sheet's button and its spinner include to fields. It reuses
 * FilterDialogueSpinnerBinding, so the sort choice gets the same spinner and animation views as
 * each filter criterion.
 */
package com.example.solo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.solo.R;

/**
 * Binds the dialogue_sort bottom sheet: the sort spinner include and the button.
 */
public final class DialogueSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Reach the spinner through includeSpinnerSort.filterSpinner; the include root is not kept as a
   * separate field here.
   */
  @NonNull
  public final FilterDialogueSpinnerBinding includeSpinnerSort;

  private DialogueSortBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull FilterDialogueSpinnerBinding includeSpinnerSort) {
    this.rootView = rootView;
    this.button = button;
    this.includeSpinnerSort = includeSpinnerSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogueSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogueSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only adds the already inflated root, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialogue_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogueSortBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Same button id as the filter sheet, but the lookup stays inside this sheet's root, so the
      // two do not collide.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.include_spinner_sort;
      View includeSpinnerSort = ViewBindings.findChildViewById(rootView, id);
      if (includeSpinnerSort == null) {
        break missingId;
      }
      // Binding the include also checks its animationView and filter_spinner, and can throw with
      // their own ids.
      FilterDialogueSpinnerBinding binding_includeSpinnerSort = FilterDialogueSpinnerBinding.bind(includeSpinnerSort);

      // The cast requires a LinearLayout root.
      return new DialogueSortBinding((LinearLayout) rootView, button, binding_includeSpinnerSort);
    }
    // For example, a sheet without the include reports package:id/include_spinner_sort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
