/*
 * ButterKnife binding for OrderMethodPickerDialog. The constructor finds the headline TextView and
 * three Buttons in the source view, stores them in the dialog's fields, and wires each button's
 * click to a dialog method through a debouncing listener. The button views are also kept here so
 * that unbind() can clear both their listeners and the dialog's fields. unbind() may succeed only
 * once per binding.
 */
package com.garrevio.whitelabel.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public class OrderMethodPickerDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses its null value as the sign that bindings
   * are already cleared.
   */
  private OrderMethodPickerDialog target;

  private View deliveryAgentButtonView;

  private View collectionButtonView;

  private View cancelButtonView;

  public OrderMethodPickerDialog_ViewBinding(final OrderMethodPickerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is not found in source, and castView throws if the view is
    // not of the given type; the description string names the field in the error.
    target.tvOrderMethodHeadline = Utils.findRequiredViewAsType(source, R.id.tvOrderMethodHeadline, "field 'tvOrderMethodHeadline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnOrderMethodDeliveryAgent, "field 'btnOrderMethodDeliveryAgent' and method 'chooseDeliveryAgent'");
    target.btnOrderMethodDeliveryAgent = Utils.castView(view, R.id.btnOrderMethodDeliveryAgent, "field 'btnOrderMethodDeliveryAgent'", Button.class);
    deliveryAgentButtonView = view;
    // DebouncingOnClickListener ignores clicks until the main thread re-enables it, so a quick
    // double tap runs chooseDeliveryAgent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDeliveryAgent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOrderMethodCollection, "field 'btnOrderMethodCollection' and method 'chooseCollection'");
    target.btnOrderMethodCollection = Utils.castView(view, R.id.btnOrderMethodCollection, "field 'btnOrderMethodCollection'", Button.class);
    collectionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCollection();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancelDialog'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog();
      }
    });
  }

  @Override
  public void unbind() {
    OrderMethodPickerDialog target = this.target;
    // Because target is cleared first, a second unbind() fails here without touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderMethodHeadline = null;
    target.btnOrderMethodDeliveryAgent = null;
    target.btnOrderMethodCollection = null;
    target.btnCancel = null;

    // Removing the listeners drops the views' references to the dialog through the anonymous click
    // handlers.
    deliveryAgentButtonView.setOnClickListener(null);
    deliveryAgentButtonView = null;
    collectionButtonView.setOnClickListener(null);
    collectionButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
