/*
 * Gson model of a member record returned with a restored session; @Keep preserves the field names
 * that reflective JSON binding matches against keys.
 */
package com.garrevio.whitelabel.logic.usecases;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

@Keep
public final class JMember {
    public JBasket.JBillingDetails billingDetails;
    public int deliveryAddressCount;
    @SerializedName("loyalty_orders")
    public String loyaltyOrders;
    public String email;
    @SerializedName("marketing_opt_in")
    public boolean marketingOptIn;
}
