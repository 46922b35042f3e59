/*
 * Binds the view tree of R.layout.activity_depo to typed fields, including a nested binding for an
 * included group of product check controls. inflate builds the tree and defers to bind. bind finds
 * each child by id in declaration order and builds an IncludeChecksProductBinding over the view
 * found at R.id.checks. It returns an instance only once every lookup has produced a view. A
 * failure at any step throws instead, so no partly filled binding reaches a caller.
 */
package com.example.solo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.solo.R;

public final class ActivityDepoBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. bind casts it to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Unlike the other fields, this holds a binding, not a view. Its own fields reach the views
   * inside the included layout, and its getRoot is the view found under R.id.checks.
   */
  @NonNull
  public final IncludeChecksProductBinding checks;

  @NonNull
  public final EditText count;

  @NonNull
  public final ConstraintLayout cslayout;

  @NonNull
  public final TextView currentCount;

  @NonNull
  public final EditText date;

  @NonNull
  public final TextView portTitle;

  @NonNull
  public final TextView query;

  @NonNull
  public final ConstraintLayout rll;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Spinner spinnerColor;

  @NonNull
  public final Spinner spinnerModel;

  @NonNull
  public final Spinner spinnerOrder;

  @NonNull
  public final Button stateBtn;

  @NonNull
  public final ImageView switchExport;

  @NonNull
  public final ImageView switchImport;

  @NonNull
  public final SwitchCompat switchImportExport;

  /**
   * Private; only bind calls it, after each argument has been found.
   */
  private ActivityDepoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull IncludeChecksProductBinding checks,
      @NonNull EditText count, @NonNull ConstraintLayout cslayout, @NonNull TextView currentCount,
      @NonNull EditText date, @NonNull TextView portTitle, @NonNull TextView query,
      @NonNull ConstraintLayout rll, @NonNull Space space1, @NonNull Space space2,
      @NonNull Spinner spinnerColor, @NonNull Spinner spinnerModel, @NonNull Spinner spinnerOrder,
      @NonNull Button stateBtn, @NonNull ImageView switchExport, @NonNull ImageView switchImport,
      @NonNull SwitchCompat switchImportExport) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.checks = checks;
    this.count = count;
    this.cslayout = cslayout;
    this.currentCount = currentCount;
    this.date = date;
    this.portTitle = portTitle;
    this.query = query;
    this.rll = rll;
    this.space1 = space1;
    this.space2 = space2;
    this.spinnerColor = spinnerColor;
    this.spinnerModel = spinnerModel;
    this.spinnerOrder = spinnerOrder;
    this.stateBtn = stateBtn;
    this.switchExport = switchExport;
    this.switchImport = switchImport;
    this.switchImportExport = switchImportExport;
  }

  /**
   * Returns the root passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent while
    // inflate still returns the layout root itself. With true, inflate would return parent, and
    // bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_depo, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves eighteen child ids under rootView in a fixed order, and the first absent one ends the
   * search. For example, a layout lacking both count and date reports only count, the earlier
   * lookup.
   */
  @NonNull
  public static ActivityDepoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.checks;
      // Fetched as a plain View because the nested binding, not this class, works with its
      // children.
      View checks = ViewBindings.findChildViewById(rootView, id);
      if (checks == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the included view and throws its own exception
      // on a gap. That exception names the inner id rather than R.id.checks, and it is thrown
      // before count or any later view is looked up. The nested bind also casts this view to
      // ConstraintLayout.
      IncludeChecksProductBinding binding_checks = IncludeChecksProductBinding.bind(checks);

      id = R.id.count;
      EditText count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.cslayout;
      ConstraintLayout cslayout = ViewBindings.findChildViewById(rootView, id);
      if (cslayout == null) {
        break missingId;
      }

      id = R.id.current_count;
      TextView currentCount = ViewBindings.findChildViewById(rootView, id);
      if (currentCount == null) {
        break missingId;
      }

      id = R.id.date;
      EditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.port_title;
      TextView portTitle = ViewBindings.findChildViewById(rootView, id);
      if (portTitle == null) {
        break missingId;
      }

      id = R.id.query;
      TextView query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      id = R.id.rll;
      ConstraintLayout rll = ViewBindings.findChildViewById(rootView, id);
      if (rll == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.spinner_color;
      Spinner spinnerColor = ViewBindings.findChildViewById(rootView, id);
      if (spinnerColor == null) {
        break missingId;
      }

      id = R.id.spinner_model;
      Spinner spinnerModel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerModel == null) {
        break missingId;
      }

      id = R.id.spinner_order;
      Spinner spinnerOrder = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOrder == null) {
        break missingId;
      }

      id = R.id.state_btn;
      Button stateBtn = ViewBindings.findChildViewById(rootView, id);
      if (stateBtn == null) {
        break missingId;
      }

      id = R.id.switchExport;
      ImageView switchExport = ViewBindings.findChildViewById(rootView, id);
      if (switchExport == null) {
        break missingId;
      }

      id = R.id.switchImport;
      ImageView switchImport = ViewBindings.findChildViewById(rootView, id);
      if (switchImport == null) {
        break missingId;
      }

      id = R.id.switchImportExport;
      SwitchCompat switchImportExport = ViewBindings.findChildViewById(rootView, id);
      if (switchImportExport == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast requires the layout's top
      // element to be a ConstraintLayout.
      return new ActivityDepoBinding((ConstraintLayout) rootView, animationView, binding_checks,
          count, cslayout, currentCount, date, portTitle, query, rll, space1, space2, spinnerColor,
          spinnerModel, spinnerOrder, stateBtn, switchExport, switchImport, switchImportExport);
    }
    // id still holds the value of the failed lookup here. getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
