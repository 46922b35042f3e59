/*
 * Gives the main menu screen typed access to the seven buttons in the activity_main layout.
 * inflate creates the layout and passes it to bind. bind looks up the buttons one by one and
 * either returns the filled binding or throws, naming the first absent id.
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
 * Binds the buttons of the activity_main layout, the app's main menu.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each button field is set once in the constructor and never replaced, so it stays valid for the
   * life of this binding.
   */
  @NonNull
  public final Button acImport;

  @NonNull
  public final Button allocation;

  @NonNull
  public final Button history;

  @NonNull
  public final Button mainLogout;

  @NonNull
  public final Button menu;

  @NonNull
  public final Button orderBtn;

  @NonNull
  public final Button stateBtn;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button acImport,
      @NonNull Button allocation, @NonNull Button history, @NonNull Button mainLogout,
      @NonNull Button menu, @NonNull Button orderBtn, @NonNull Button stateBtn) {
    this.rootView = rootView;
    this.acImport = acImport;
    this.allocation = allocation;
    this.history = history;
    this.mainLogout = mainLogout;
    this.menu = menu;
    this.orderBtn = orderBtn;
    this.stateBtn = stateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation by addView, so bind sees the same root either way;
    // a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run in a fixed order, ac_import first and state_btn last. When two buttons are
      // missing, only the first is reported, for example allocation before menu.
      id = R.id.ac_import;
      Button acImport = ViewBindings.findChildViewById(rootView, id);
      if (acImport == null) {
        break missingId;
      }

      id = R.id.allocation;
      Button allocation = ViewBindings.findChildViewById(rootView, id);
      if (allocation == null) {
        break missingId;
      }

      id = R.id.history;
      Button history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.main_logout;
      Button mainLogout = ViewBindings.findChildViewById(rootView, id);
      if (mainLogout == null) {
        break missingId;
      }

      id = R.id.menu;
      Button menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.order_btn;
      Button orderBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderBtn == null) {
        break missingId;
      }

      id = R.id.state_btn;
      Button stateBtn = ViewBindings.findChildViewById(rootView, id);
      if (stateBtn == null) {
        break missingId;
      }

      // Reached only after all seven buttons are found; the root must be a LinearLayout or the
      // cast throws.
      return new ActivityMainBinding((LinearLayout) rootView, acImport, allocation, history,
          mainLogout, menu, orderBtn, stateBtn);
    }
    // Resolves the id to its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
