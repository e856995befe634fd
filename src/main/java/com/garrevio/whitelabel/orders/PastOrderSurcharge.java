/*
 * Immutable name and cost of one surcharge on a past order, built by PastOrder from each surcharge
 * record.
 */
package com.garrevio.whitelabel.orders;

public final class PastOrderSurcharge {

    public final String surchargeName;
    public final double surchargeCost;

    PastOrderSurcharge(String surchargeName, double surchargeCost) {
        this.surchargeName = surchargeName;
        this.surchargeCost = surchargeCost;
    }
}
