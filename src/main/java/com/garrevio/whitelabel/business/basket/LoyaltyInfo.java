package com.garrevio.whitelabel.business.basket;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

/**
 * Snapshot of the basket's loyalty figures, copied field by field from JBasket.JLoyaltyPoints when
 * BasketStore.update sees loyalty data. It holds points earned and held, the spend limits and the
 * two conversion ratios. The only conversion is the loyalty system string, which is parsed into a
 * LoyaltySystem.
 */
public final class LoyaltyInfo {

    public final int pointsToBeEarned;
    public final int accumulatedPoints;
    public final int loyaltyPoints;
    public final int maximumPointsSpend;
    public final int minimumPointsSpend;
    public final double deductCost;
    public final LoyaltySystem system;
    public final double pointsToCurrencyRatio, currencyToPointsRatio;
    public final double minimumBasketValue;

    LoyaltyInfo(JBasket.JLoyaltyPoints jLoyaltyPoints) {
        this.pointsToBeEarned = jLoyaltyPoints.pointsToBeEarned;
        this.loyaltyPoints = jLoyaltyPoints.loyaltyPoints;
        this.deductCost = jLoyaltyPoints.deductCost;
        this.accumulatedPoints = jLoyaltyPoints.accumulatedPoints;
        // LoyaltySystem.fromKey maps an unknown or null key to NONE, so system is never null.
        this.system = LoyaltySystem.fromKey(jLoyaltyPoints.loyaltySystem);
        this.currencyToPointsRatio = jLoyaltyPoints.currencyToPointsRatio;
        this.pointsToCurrencyRatio = jLoyaltyPoints.pointsToCurrencyRatio;
        this.maximumPointsSpend = jLoyaltyPoints.maximumPointsSpend;
        this.minimumPointsSpend = jLoyaltyPoints.minimumPointsSpend;
        this.minimumBasketValue = jLoyaltyPoints.minimumBasketValue;
    }
}
