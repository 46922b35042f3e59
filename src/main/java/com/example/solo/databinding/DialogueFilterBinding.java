/*
 * Turns the dialogue_filter tree into one object whose fields are child bindings rather than bare
 * views. bind looks up the button, then each include by its include id, and binds each include as
 * soon as it is found. The two dates use two distinct edit-text binding classes, and the six
 * criteria all use FilterDialogueSpinnerBinding. The first id not found stops the lookups and
 * becomes the exception message, so a returned binding has every field set.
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
 * Binds the dialogue_filter bottom sheet: a spinner include for each criterion, the two date includes and the button.
 */
public final class DialogueFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Bound with FilterDialogueEdittextBinding, while the second date uses
   * FilterDialogueEdittext2Binding, so the two date fields have different types.
   */
  @NonNull
  public final FilterDialogueEdittextBinding includeEdittextFirstDate;

  @NonNull
  public final FilterDialogueEdittext2Binding includeEdittextSecondDate;

  /**
   * All six spinner fields share one binding type and differ only in which include they wrap.
   */
  @NonNull
  public final FilterDialogueSpinnerBinding includeSpinnerColor;

  @NonNull
  public final FilterDialogueSpinnerBinding includeSpinnerCustomer;

  @NonNull
  public final FilterDialogueSpinnerBinding includeSpinnerGrade;

  @NonNull
  public final FilterDialogueSpinnerBinding includeSpinnerModel;

  @NonNull
  public final FilterDialogueSpinnerBinding includeSpinnerShine;

  @NonNull
  public final FilterDialogueSpinnerBinding includeSpinnerState;

  private DialogueFilterBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull FilterDialogueEdittextBinding includeEdittextFirstDate,
      @NonNull FilterDialogueEdittext2Binding includeEdittextSecondDate,
      @NonNull FilterDialogueSpinnerBinding includeSpinnerColor,
      @NonNull FilterDialogueSpinnerBinding includeSpinnerCustomer,
      @NonNull FilterDialogueSpinnerBinding includeSpinnerGrade,
      @NonNull FilterDialogueSpinnerBinding includeSpinnerModel,
      @NonNull FilterDialogueSpinnerBinding includeSpinnerShine,
      @NonNull FilterDialogueSpinnerBinding includeSpinnerState) {
    this.rootView = rootView;
    this.button = button;
    this.includeEdittextFirstDate = includeEdittextFirstDate;
    this.includeEdittextSecondDate = includeEdittextSecondDate;
    this.includeSpinnerColor = includeSpinnerColor;
    this.includeSpinnerCustomer = includeSpinnerCustomer;
    this.includeSpinnerGrade = includeSpinnerGrade;
    this.includeSpinnerModel = includeSpinnerModel;
    this.includeSpinnerShine = includeSpinnerShine;
    this.includeSpinnerState = includeSpinnerState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogueFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogueFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off and adds the root by hand afterwards; parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialogue_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogueFilterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The button comes first in the lookup order, so a sheet missing it reports the button even
      // if includes are also missing.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.include_edittext_first_date;
      // Kept as a plain View until the child binding wraps it, since only the include's id is
      // known at this level.
      View includeEdittextFirstDate = ViewBindings.findChildViewById(rootView, id);
      if (includeEdittextFirstDate == null) {
        break missingId;
      }
      // Passes the found include's root, not this sheet's root, to the child binding.
      FilterDialogueEdittextBinding binding_includeEdittextFirstDate = FilterDialogueEdittextBinding.bind(includeEdittextFirstDate);

      id = R.id.include_edittext_second_date;
      View includeEdittextSecondDate = ViewBindings.findChildViewById(rootView, id);
      if (includeEdittextSecondDate == null) {
        break missingId;
      }
      FilterDialogueEdittext2Binding binding_includeEdittextSecondDate = FilterDialogueEdittext2Binding.bind(includeEdittextSecondDate);

      id = R.id.include_spinner_color;
      View includeSpinnerColor = ViewBindings.findChildViewById(rootView, id);
      if (includeSpinnerColor == null) {
        break missingId;
      }
      // Each spinner include is bound separately. FilterDialogueSpinnerBinding looks up
      // animationView and filter_spinner inside the root it is given, so six includes with those
      // same inner ids give six distinct spinners.
      FilterDialogueSpinnerBinding binding_includeSpinnerColor = FilterDialogueSpinnerBinding.bind(includeSpinnerColor);

      id = R.id.include_spinner_customer;
      View includeSpinnerCustomer = ViewBindings.findChildViewById(rootView, id);
      if (includeSpinnerCustomer == null) {
        break missingId;
      }
      FilterDialogueSpinnerBinding binding_includeSpinnerCustomer = FilterDialogueSpinnerBinding.bind(includeSpinnerCustomer);

      id = R.id.include_spinner_grade;
      View includeSpinnerGrade = ViewBindings.findChildViewById(rootView, id);
      if (includeSpinnerGrade == null) {
        break missingId;
      }
      FilterDialogueSpinnerBinding binding_includeSpinnerGrade = FilterDialogueSpinnerBinding.bind(includeSpinnerGrade);

      id = R.id.include_spinner_model;
      View includeSpinnerModel = ViewBindings.findChildViewById(rootView, id);
      if (includeSpinnerModel == null) {
        break missingId;
      }
      FilterDialogueSpinnerBinding binding_includeSpinnerModel = FilterDialogueSpinnerBinding.bind(includeSpinnerModel);

      id = R.id.include_spinner_shine;
      View includeSpinnerShine = ViewBindings.findChildViewById(rootView, id);
      if (includeSpinnerShine == null) {
        break missingId;
      }
      FilterDialogueSpinnerBinding binding_includeSpinnerShine = FilterDialogueSpinnerBinding.bind(includeSpinnerShine);

      // Last of the lookups; state is checked after shine, so a sheet missing both reports shine.
      id = R.id.include_spinner_state;
      View includeSpinnerState = ViewBindings.findChildViewById(rootView, id);
      if (includeSpinnerState == null) {
        break missingId;
      }
      FilterDialogueSpinnerBinding binding_includeSpinnerState = FilterDialogueSpinnerBinding.bind(includeSpinnerState);

      // All lookups succeeded; the root must be a LinearLayout or this cast throws.
      return new DialogueFilterBinding((LinearLayout) rootView, button,
          binding_includeEdittextFirstDate, binding_includeEdittextSecondDate,
          binding_includeSpinnerColor, binding_includeSpinnerCustomer, binding_includeSpinnerGrade,
          binding_includeSpinnerModel, binding_includeSpinnerShine, binding_includeSpinnerState);
    }
    // For example, with include_spinner_grade absent, the message ends
    // package:id/include_spinner_grade.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
