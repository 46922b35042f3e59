/*
 * Wraps the view tree of R.layout.activity_add_order and hands out typed references to its fifteen
 * child views, so callers need no lookups of their own. A caller either uses inflate, which builds
 * the tree and then calls bind, or calls bind on a tree it already holds. bind resolves each view
 * by id in a fixed order. It either returns a binding with every field filled or throws before any
 * binding exists, so a returned instance never holds a null field.
 */
package com.example.solo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.solo.R;

public final class ActivityAddOrderBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. bind casts it to ConstraintLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addBtn;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final EditText code;

  @NonNull
  public final ConstraintLayout cslayout;

  @NonNull
  public final EditText date;

  @NonNull
  public final EditText description;

  @NonNull
  public final TextView orderTitle;

  @NonNull
  public final RecyclerView recyclerOrderDetail;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Spinner spinnerCustomer;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView tooman;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private ActivityAddOrderBinding(@NonNull ConstraintLayout rootView, @NonNull Button addBtn,
      @NonNull LottieAnimationView animationView, @NonNull EditText code,
      @NonNull ConstraintLayout cslayout, @NonNull EditText date, @NonNull EditText description,
      @NonNull TextView orderTitle, @NonNull RecyclerView recyclerOrderDetail,
      @NonNull Space space1, @NonNull Space space2, @NonNull Spinner spinnerCustomer,
      @NonNull Button submitBtn, @NonNull TextView tooman, @NonNull TextView totalPrice,
      @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.animationView = animationView;
    this.code = code;
    this.cslayout = cslayout;
    this.date = date;
    this.description = description;
    this.orderTitle = orderTitle;
    this.recyclerOrderDetail = recyclerOrderDetail;
    this.space1 = space1;
    this.space2 = space2;
    this.spinnerCustomer = spinnerCustomer;
    this.submitBtn = submitBtn;
    this.tooman = tooman;
    this.totalPrice = totalPrice;
    this.tvTotalPrice = tvTotalPrice;
  }

  /**
   * Returns the same root view that bind received, the top of the bound tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* params get no container to be resolved
   * against.
   */
  @NonNull
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent. A non-null parent still supplies layout params for that root, and attaching happens
    // on the next lines instead.
    View root = inflater.inflate(R.layout.activity_add_order, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root whether or not it was attached, so its lookups search the
    // layout's own tree.
    return bind(root);
  }

  /**
   * Fails on the first child not found beneath rootView. For example, if the spinner were absent,
   * the lookups from add_btn through space2 would succeed, and id would hold R.id.spinner_customer
   * at the break, so the thrown message would carry that id's resource name.
   */
  @NonNull
  public static ActivityAddOrderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.add_btn;
      Button addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.cslayout;
      ConstraintLayout cslayout = ViewBindings.findChildViewById(rootView, id);
      if (cslayout == null) {
        break missingId;
      }

      id = R.id.date;
      EditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.order_title;
      TextView orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
        break missingId;
      }

      id = R.id.recycler_order_detail;
      RecyclerView recyclerOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOrderDetail == null) {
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

      id = R.id.spinner_customer;
      Spinner spinnerCustomer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCustomer == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tooman;
      TextView tooman = ViewBindings.findChildViewById(rootView, id);
      if (tooman == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityAddOrderBinding((ConstraintLayout) rootView, addBtn, animationView, code,
          cslayout, date, description, orderTitle, recyclerOrderDetail, space1, space2,
          spinnerCustomer, submitBtn, tooman, totalPrice, tvTotalPrice);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the layout element that is absent or carries a different id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
