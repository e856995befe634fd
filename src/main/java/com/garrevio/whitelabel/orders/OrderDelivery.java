/*
 * Flattens a past order's delivery record into immutable fields, lifting the nested delivery
 * address up to top-level name and address fields. The collection flag, table name and policy text
 * are copied as they are.
 */
package com.garrevio.whitelabel.orders;

import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;

public final class OrderDelivery {

    public final String name;
    public final double cost;
    public final String requestedDate;
    public final String requestedTime;
    public final boolean collection;
    public final String tableName;
    public final String policyText;
    public final String firstName;
    public final String lastName;
    public final String addressLine1;
    public final String addressLine2;
    public final String city;
    public final String postcode;

    /**
     * Called from PastOrder when an order carries delivery data.
     */
    OrderDelivery(UCMyOrdersGet.JPastDelivery delivery) {
        this.name = delivery.name;
        this.cost = delivery.cost;
        if (delivery.requestedDate != null) {
            this.requestedDate = delivery.requestedDate;
        }
        else {
            this.requestedDate = null;
        }
        this.requestedTime = delivery.requestedTime;
        this.collection = delivery.isCollection;
        this.tableName = delivery.tableName;
        this.policyText = delivery.deliveryPolicyText;

        // With no address, all six address fields are null, so a caller must null-check them; each
        // branch assigns every one because Java requires final fields to be assigned on every
        // path.
        if (delivery.deliveryAddress != null) {
            this.firstName      = delivery.deliveryAddress.firstname;
            this.lastName       = delivery.deliveryAddress.lastname;
            this.addressLine1   = delivery.deliveryAddress.address1;
            this.addressLine2   = delivery.deliveryAddress.address2;
            this.city           = delivery.deliveryAddress.city;
            this.postcode       = delivery.deliveryAddress.postcode;
        }
        else {
            this.firstName      = null;
            this.lastName       = null;
            this.addressLine1   = null;
            this.addressLine2   = null;
            this.city           = null;
            this.postcode       = null;
        }
    }
}
