/*
 * Immutable copy of one payment gateway surcharge, taking its code, cost and name field by field
 * from the parsed basket data.
 */
package com.garrevio.whitelabel.model;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

public final class Surcharge {
    public final String code;
    public final double cost;
    public final String name;

    public Surcharge(JBasket.JPaymentGatewaySurcharge surcharge){
        code = surcharge.code;
        cost = surcharge.cost;
        name = surcharge.name;
    }
}
