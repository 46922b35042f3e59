/*
 * Binds R.layout.filter_dialogue_edittext to typed fields for a TextView and an EditText. It uses
 * the same two ids as FilterDialogueEdittext2Binding but a different layout resource. Callers use
 * inflate, which calls bind, or call bind on a tree they already hold; bind throws if either id is
 * absent.
 */
package com.example.solo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.solo.R;

public final class FilterDialogueEdittextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView; calls specific to EditText have to go through filterFirstDate.
   */
  @NonNull
  public final TextView editTextFirstDate;

  @NonNull
  public final EditText filterFirstDate;

  private FilterDialogueEdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editTextFirstDate, @NonNull EditText filterFirstDate) {
    this.rootView = rootView;
    this.editTextFirstDate = editTextFirstDate;
    this.filterFirstDate = filterFirstDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDialogueEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDialogueEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as this layout's root.
    // attachToParent then adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.filter_dialogue_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDialogueEdittextBinding bind(@NonNull View rootView) {
    // id records the lookup in progress. For example, when the first view is found and the second
    // is not, id is R.id.filter_first_date, and that is what the thrown message names.
    int id;
    missingId: {
      id = R.id.edit_text_first_date;
      TextView editTextFirstDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstDate == null) {
        break missingId;
      }

      id = R.id.filter_first_date;
      EditText filterFirstDate = ViewBindings.findChildViewById(rootView, id);
      if (filterFirstDate == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new FilterDialogueEdittextBinding((ConstraintLayout) rootView, editTextFirstDate,
          filterFirstDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
