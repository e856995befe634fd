/*
 * Carries the coupon applied to a basket, copying its code, name and deductCost from a
 * JBasket.JCoupon; only this package can create one.
 */
package com.garrevio.whitelabel.business.basket;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

public final class Coupon {

    public final String code;
    public final String name;
    public final double deductCost;

    Coupon(JBasket.JCoupon jCoupon) {
        this.code = jCoupon.code;
        this.name = jCoupon.name;
        this.deductCost = jCoupon.deductCost;
    }
}
