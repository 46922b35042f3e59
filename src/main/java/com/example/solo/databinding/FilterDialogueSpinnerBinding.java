/*
 * Wraps one spinner-with-animation layout, the piece that DialogueFilterBinding and
 * DialogueSortBinding reuse for every include. bind can take either a freshly inflated
 * filter_dialogue_spinner tree or an include's root. It finds animationView and filter_spinner
 * below that root, so repeated includes each get their own pair.
 */
package com.example.solo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.solo.R;

/**
 * Binds the filter_dialogue_spinner layout: a spinner and the animation shown while its items load.
 */
public final class FilterDialogueSpinnerBinding implements ViewBinding {
  /**
   * Either the inflated layout's root or the include root a parent binding passed in; in both
   * cases it must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Spinner filterSpinner;

  private FilterDialogueSpinnerBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Spinner filterSpinner) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.filterSpinner = filterSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDialogueSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDialogueSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.filter_dialogue_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDialogueSpinnerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // animationView is checked first, so if both views are missing the message names
      // animationView.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.filter_spinner;
      Spinner filterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filterSpinner == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout fails this cast with ClassCastException.
      return new FilterDialogueSpinnerBinding((FrameLayout) rootView, animationView, filterSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
