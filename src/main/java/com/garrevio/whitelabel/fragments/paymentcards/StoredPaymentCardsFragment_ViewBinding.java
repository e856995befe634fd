/*
 * Connects StoredPaymentCardsFragment to its layout by looking up each required view by id and
 * storing it into the fragment's fields. A missing view or one of the wrong type fails at once.
 * Clicks on the store picker go to onStorePickerClicked, and clicks on the add-card button go to
 * onAddPaymentCard. unbind reverses all of this exactly once, clearing the fields and removing
 * both click listeners.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class StoredPaymentCardsFragment_ViewBinding implements Unbinder {
  private StoredPaymentCardsFragment target;

  /**
   * Held here because unbind clears the fragment's field before removing the listeners. The add
   * button has no field on the fragment, so this is its only reference.
   */
  private View etStorePickerView;

  private View addPaymentCardView;

  public StoredPaymentCardsFragment_ViewBinding(final StoredPaymentCardsFragment target,
      View source) {
    this.target = target;

    View view;
    target.llStoredPaymentCardsManageArea = Utils.findRequiredViewAsType(source, R.id.llStoredPaymentCardsManageArea, "field 'llStoredPaymentCardsManageArea'", LinearLayout.class);
    target.flStorePickerHolder = Utils.findRequiredViewAsType(source, R.id.flStorePickerHolder, "field 'flStorePickerHolder'", FrameLayout.class);
    // A single lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.etStorePicker, "field 'etStorePicker' and method 'onStorePickerClicked'");
    target.etStorePicker = Utils.castView(view, R.id.etStorePicker, "field 'etStorePicker'", EditText.class);
    etStorePickerView = view;
    // The debouncing listener filters a quick second tap, so a double tap does not open two picker
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStorePickerClicked();
      }
    });
    target.rvPaymentCards = Utils.findRequiredViewAsType(source, R.id.rvPaymentCards, "field 'rvPaymentCards'", RecyclerView.class);
    target.tvListEmptyHint = Utils.findRequiredViewAsType(source, R.id.tvListEmptyHint, "field 'tvListEmptyHint'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAddPaymentCard, "method 'onAddPaymentCard'");
    addPaymentCardView = view;
    // A debouncing listener on the add-card button keeps a double tap from opening the add-card
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPaymentCard();
      }
    });
  }

  public void unbind() {
    StoredPaymentCardsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStoredPaymentCardsManageArea = null;
    target.flStorePickerHolder = null;
    target.etStorePicker = null;
    target.rvPaymentCards = null;
    target.tvListEmptyHint = null;
    target.srlRefresh = null;

    // Removing the listeners stops the views from calling back into a fragment whose view fields
    // are now null.
    etStorePickerView.setOnClickListener(null);
    etStorePickerView = null;
    addPaymentCardView.setOnClickListener(null);
    addPaymentCardView = null;
  }
}
