/*
 * Copies one basket discount's amount, type, name and id from a JBasket.JBasketDiscount;
 * BasketStore.update builds one per discount line.
 */
package com.garrevio.whitelabel.business.basket;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

public final class Discount {

    public final double discountAmount;
    public final String discountType;
    public final String discountName;
    public final int discountId;

    Discount(JBasket.JBasketDiscount basketDiscount) {
        discountAmount = basketDiscount.discountAmount;
        discountType = basketDiscount.discountType;
        discountId = basketDiscount.discountId;
        discountName = basketDiscount.discountName;
    }
}
