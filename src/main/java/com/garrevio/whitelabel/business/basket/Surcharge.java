package com.garrevio.whitelabel.business.basket;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

/**
 * This is a basket surcharge line. It is a separate type from the payment-gateway Surcharge in the
 * model package.
 */
public final class Surcharge {

    public final int typeId;
    public final boolean canRemove,
            removed;
    public final String name;
    public final double cost;

    Surcharge(JBasket.JSurchargeLine jSurcharge) {
        this.name = jSurcharge.name;
        this.cost = jSurcharge.cost;
        this.typeId = jSurcharge.type_id;
        this.canRemove = jSurcharge.can_remove;
        this.removed = jSurcharge.removed;
    }
}
