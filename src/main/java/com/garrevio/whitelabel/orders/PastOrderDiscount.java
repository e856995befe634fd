/*
 * Copies a past order's discount name and value into an immutable pair, built by PastOrder for
 * each discount record.
 */
package com.garrevio.whitelabel.orders;

import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;

public final class PastOrderDiscount {

    public final String discountName;
    public final double discountValue;

    PastOrderDiscount(UCMyOrdersGet.JPastOrderDiscount jDiscount) {
        this.discountName = jDiscount.name;
        this.discountValue = jDiscount.value;
    }
}
