/*
 * Binds CardPaymentCheckoutFragment's five view fields to views in an inflated layout and wires
 * the charge button to onChargeCard, implementing ButterKnife's Unbinder. The constructor does
 * every lookup at once and throws if a required id is missing or of the wrong type; unbind clears
 * the fields and the listener and may run only once.
 */
package com.garrevio.whitelabel.fragments.stripe;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;
import com.stripe.android.view.CardInputWidget;

public final class CardPaymentCheckoutFragment_ViewBinding implements Unbinder {
  private CardPaymentCheckoutFragment target;

  private View chargeCardView;

  public CardPaymentCheckoutFragment_ViewBinding(final CardPaymentCheckoutFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tvTotalCost, "field 'tvTotalCost'", TextView.class);
    target.cardInputWidget = Utils.findRequiredViewAsType(source, R.id.cardInputWidget, "field 'cardInputWidget'", CardInputWidget.class);
    target.cbSaveCardForFutureCheckout = Utils.findRequiredViewAsType(source, R.id.cbSaveCardForFutureCheckout, "field 'cbSaveCardForFutureCheckout'", CheckBox.class);
    target.tvSaveCardForFutureCheckout = Utils.findRequiredViewAsType(source, R.id.tvSaveCardForFutureCheckout, "field 'tvSaveCardForFutureCheckout'", TextView.class);
    // The button view is kept in chargeCardView so unbind can detach its listener after the
    // fragment field is cleared.
    view = Utils.findRequiredView(source, R.id.tvChargeCard, "field 'tvChargeCard' and method 'onChargeCard'");
    target.tvChargeCard = Utils.castView(view, R.id.tvChargeCard, "field 'tvChargeCard'", TextView.class);
    chargeCardView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap does
    // not call onChargeCard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChargeCard();
      }
    });
  }

  @Override
  public void unbind() {
    CardPaymentCheckoutFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalCost = null;
    target.cardInputWidget = null;
    target.cbSaveCardForFutureCheckout = null;
    target.tvSaveCardForFutureCheckout = null;
    target.tvChargeCard = null;

    chargeCardView.setOnClickListener(null);
    chargeCardView = null;
  }
}
