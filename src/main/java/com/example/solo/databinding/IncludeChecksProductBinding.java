/*
 * Binds R.layout.include_checks_product to typed fields for two check boxes, a switch with two
 * text views, and an inner container. The same bind serves both the standalone path after inflate
 * and ActivityDepoBinding, which calls it on the view it finds at R.id.checks. In both cases the
 * view handed in must be this layout's root. Each child is looked up by id in order, and bind
 * throws on the first absent one.
 */
package com.example.solo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.solo.R;

public final class IncludeChecksProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxGrade;

  @NonNull
  public final CheckBox checkBoxGrade3;

  /**
   * An inner ConstraintLayout, separate from rootView and found by its own id.
   */
  @NonNull
  public final ConstraintLayout rll2;

  @NonNull
  public final SwitchCompat switchGlossyMatte;

  @NonNull
  public final TextView tvSwitchGlossy;

  @NonNull
  public final TextView tvSwitchMatte;

  private IncludeChecksProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxGrade, @NonNull CheckBox checkBoxGrade3,
      @NonNull ConstraintLayout rll2, @NonNull SwitchCompat switchGlossyMatte,
      @NonNull TextView tvSwitchGlossy, @NonNull TextView tvSwitchMatte) {
    this.rootView = rootView;
    this.checkBoxGrade = checkBoxGrade;
    this.checkBoxGrade3 = checkBoxGrade3;
    this.rll2 = rll2;
    this.switchGlossyMatte = switchGlossyMatte;
    this.tvSwitchGlossy = tvSwitchGlossy;
    this.tvSwitchMatte = tvSwitchMatte;
  }

  /**
   * When this binding comes from ActivityDepoBinding, this is the same view that binding found
   * under R.id.checks.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChecksProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeChecksProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root. Attaching follows only when
    // asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.include_checks_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only beneath rootView, so matching ids elsewhere in an enclosing screen are not
   * picked up as long as rootView is the included layout's root.
   */
  @NonNull
  public static IncludeChecksProductBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.checkBoxGrade;
      CheckBox checkBoxGrade = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxGrade == null) {
        break missingId;
      }

      id = R.id.checkBoxGrade3;
      CheckBox checkBoxGrade3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxGrade3 == null) {
        break missingId;
      }

      id = R.id.rll2;
      ConstraintLayout rll2 = ViewBindings.findChildViewById(rootView, id);
      if (rll2 == null) {
        break missingId;
      }

      id = R.id.switchGlossyMatte;
      SwitchCompat switchGlossyMatte = ViewBindings.findChildViewById(rootView, id);
      if (switchGlossyMatte == null) {
        break missingId;
      }

      id = R.id.tvSwitchGlossy;
      TextView tvSwitchGlossy = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchGlossy == null) {
        break missingId;
      }

      id = R.id.tvSwitchMatte;
      TextView tvSwitchMatte = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchMatte == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. Inside ActivityDepoBinding, rootView
      // is the view at R.id.checks.
      return new IncludeChecksProductBinding((ConstraintLayout) rootView, checkBoxGrade,
          checkBoxGrade3, rll2, switchGlossyMatte, tvSwitchGlossy, tvSwitchMatte);
    }
    // A gap inside the included layout surfaces here with the inner id's name, for example
    // checkBoxGrade3 rather than R.id.checks, even when ActivityDepoBinding made the call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
