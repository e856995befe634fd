/*
 * Copies points used, deducted cost and points earned from a past-order loyalty record into
 * immutable fields; only code in this package can construct it.
 */
package com.garrevio.whitelabel.orders;

import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;

public final class LoyaltyOrders {

    public final int pointsUsed;
    public final double deductCost;
    public final int pointsEarned;

    LoyaltyOrders(UCMyOrdersGet.JPastLoyaltyOrders loyaltyOrders) {
        this.pointsUsed = loyaltyOrders.pointsUsed;
        this.deductCost = loyaltyOrders.deductCost;
        this.pointsEarned = loyaltyOrders.pointsEarned;
    }
}
