/*
 * Connects AccountFragment's view fields to views in an inflated layout and later releases them.
 * The constructor looks up each id under source and assigns it. It throws if a view is missing or,
 * for the typed lookups, is of the wrong class. unbind reverses this by nulling every field, and
 * it works once per binding.
 */
package com.garrevio.whitelabel.fragments.account;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'tvUserEmail'", TextView.class);
    target.rootLoyaltyPoints = Utils.findRequiredViewAsType(source, R.id.rootLoyaltyPoints, "field 'rootLoyaltyPoints'", LinearLayout.class);
    target.tvLoyaltyPointsLabel = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPointsLabel, "field 'tvLoyaltyPointsLabel'", TextView.class);
    target.tvLoyaltyPointsCount = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPointsCount, "field 'tvLoyaltyPointsCount'", TextView.class);
    // divLoyaltyPoints is declared as a plain View, so no class check is requested for it.
    target.divLoyaltyPoints = Utils.findRequiredView(source, R.id.divLoyaltyPoints, "field 'divLoyaltyPoints'");
    target.btnEditMemberProfile = Utils.findRequiredViewAsType(source, R.id.btnEditMemberProfile, "field 'btnEditMemberProfile'", Button.class);
    target.btnMyOrders = Utils.findRequiredViewAsType(source, R.id.btnMyOrders, "field 'btnMyOrders'", Button.class);
    target.btnDeliveryAddresses = Utils.findRequiredViewAsType(source, R.id.btnDeliveryAddresses, "field 'btnDeliveryAddresses'", Button.class);
    target.btnStoredPaymentCards = Utils.findRequiredViewAsType(source, R.id.btnStoredPaymentCards, "field 'btnStoredPaymentCards'", Button.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btnLogout, "field 'btnLogout'", Button.class);
    target.flStoredPaymentCardsArea = Utils.findRequiredViewAsType(source, R.id.flStoredPaymentCardsArea, "field 'flStoredPaymentCardsArea'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    final AccountFragment target = this.target;
    // target is cleared first, so a second unbind call sees null and throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy, and the
    // fragment must not touch these views until it binds again.
    target.tvUserName = null;
    target.tvUserEmail = null;
    target.rootLoyaltyPoints = null;
    target.tvLoyaltyPointsLabel = null;
    target.tvLoyaltyPointsCount = null;
    target.divLoyaltyPoints = null;
    target.btnEditMemberProfile = null;
    target.btnMyOrders = null;
    target.btnDeliveryAddresses = null;
    target.btnStoredPaymentCards = null;
    target.btnLogout = null;
    target.flStoredPaymentCardsArea = null;
  }
}
