/*
 * Copies points redeemed, deducted cost and points earned from a past-order loyalty record into
 * immutable fields; only code in this package can construct it.
 */
package com.garrevio.whitelabel.orders;

import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;

public final class LoyaltyPoints {

    public final int pointsRedeemed;
    public final double deductCost;
    public final int pointsEarned;

    LoyaltyPoints(UCMyOrdersGet.JPastLoyaltyPoints loyaltyPoints) {
        this.pointsRedeemed = loyaltyPoints.pointsRedeemed;
        this.deductCost = loyaltyPoints.deductCost;
        this.pointsEarned = loyaltyPoints.pointsEarned;
    }
}
