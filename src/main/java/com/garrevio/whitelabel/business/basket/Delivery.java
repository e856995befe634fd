/*
 * Describes how the basket's order is fulfilled, built from JBasket delivery information by
 * BasketStore.update.
 */
package com.garrevio.whitelabel.business.basket;

import com.garrevio.whitelabel.model.OrderType;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

public final class Delivery {

    public final boolean isForDelivery;
    public final boolean isDeliveryAvailable;
    public final int distanceMetres;
    public final double cost;
    public final int buildTime;
    public final int deliveryTime;
    public final String deliveryName;
    /**
     * Unlike the other fields it is not final, so it can change after construction.
     */
    public double minimumSpend;

    public Delivery(JBasket.JDeliveryInformation deliveryInformation) {
        this.distanceMetres = deliveryInformation.deliveryDistanceMetres;
        // Only a value of exactly 1 means available; any other number means not available.
        this.isDeliveryAvailable = deliveryInformation.delivery_available == 1;
        this.cost = deliveryInformation.delivery_cost;
        this.minimumSpend = deliveryInformation.delivery_min_spend;
        this.buildTime = deliveryInformation.build_time;
        this.deliveryTime = deliveryInformation.delivery_time;
        this.deliveryName = deliveryInformation.delivery_name;

        // COLLECTION and TABLE orders count as not for delivery; every other parsed order type,
        // including ones added later, counts as delivery.
        switch (OrderType.parse(deliveryInformation.order_method)) {
            case COLLECTION:
            case TABLE:
                this.isForDelivery = false;
                break;
            default:
                this.isForDelivery = true;
        }
    }

    @Override
    public String toString() {
        // Includes only the two flags and the distance, not cost, times or minimum spend.
        return "{" +
                "isForDelivery=" + isForDelivery +
                ", isDeliveryAvailable=" + isDeliveryAvailable +
                ", distanceMetres=" + distanceMetres +
                '}';
    }
}
