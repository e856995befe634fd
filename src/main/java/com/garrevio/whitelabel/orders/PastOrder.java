/*
 * Converts one past-order record into an immutable model, building the line, surcharge, discount,
 * delivery and loyalty objects alongside it. Each optional part is null when its source is
 * missing, and each array is also null when its source array is empty, so callers test for null
 * rather than for length zero. Scalar fields, currency details and store details are copied
 * directly, while tracking keeps the response object itself.
 */
package com.garrevio.whitelabel.orders;

import com.garrevio.whitelabel.model.PaymentMethod;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;

import org.joda.time.DateTime;

public final class PastOrder {

    public final int businessId;
    public final int businessOrderId;
    public final String status;
    public final String rejectionReason;
    public final double totalCost;
    public final String checkOutStatus;
    public final OrderDelivery delivery;
    public final PastOrderLine[] lines;
    public final PastOrderSurcharge[] surcharges;
    public final LoyaltyPoints loyaltyPoints;
    public final LoyaltyOrders loyaltyOrders;
    public final PastOrderDiscount[] discounts;
    public final PaymentMethod paymentMethod;
    public final String currencyCode;
    public final String currencySymbol;
    public final String storeName;
    public final DateTime orderTime;
    public final int menuGroupId;
    public final String storePostcode;
    public final UCMyOrdersGet.JPastTracking tracking;

    /**
     * Package-private; OrderHistory.setOrders creates one per record.
     */
    PastOrder(UCMyOrdersGet.JPastOrder jPastOrder) {
        this.businessId         = jPastOrder.businessId;
        this.businessOrderId    = jPastOrder.businessOrderId;
        this.status             = jPastOrder.status;
        this.rejectionReason    = jPastOrder.rejectionReason;
        this.totalCost          = jPastOrder.totalCost;
        this.checkOutStatus     = jPastOrder.checkOutStatus;

        // An empty lines array is treated like a missing one, giving null rather than a
        // zero-length array.
        if (jPastOrder.lines != null && jPastOrder.lines.length > 0) {
            int n = jPastOrder.lines.length;
            this.lines = new PastOrderLine[n];
            for (int i = 0; i < n; i++) {
                this.lines[i] = new PastOrderLine(jPastOrder.lines[i]);
            }
        }
        else {
            this.lines = null;
        }

        if (jPastOrder.delivery != null) {
            this.delivery       = new OrderDelivery(jPastOrder.delivery);
        }
        else {
            this.delivery       = null;
        }

        if (jPastOrder.surcharges != null && jPastOrder.surcharges.length > 0) {
            int n = jPastOrder.surcharges.length;
            this.surcharges = new PastOrderSurcharge[n];
            for (int i = 0; i < n; i++) {
                UCMyOrdersGet.JPastSurcharge pastSurcharge = jPastOrder.surcharges[i];
                // Each source surcharge is read as its name and cost and handed to the
                // two-argument PastOrderSurcharge constructor.
                this.surcharges[i] = new PastOrderSurcharge(pastSurcharge.name, pastSurcharge.cost);
            }
        }
        else {
            this.surcharges = null;
        }

        // The two loyalty records are independent: either, both or neither may be present.
        if (jPastOrder.loyaltyPoints != null) {
            this.loyaltyPoints = new LoyaltyPoints(jPastOrder.loyaltyPoints);
        }
        else {
            this.loyaltyPoints = null;
        }

        if (jPastOrder.loyaltyOrders != null) {
            this.loyaltyOrders = new LoyaltyOrders(jPastOrder.loyaltyOrders);
        }
        else {
            this.loyaltyOrders = null;
        }

        if (jPastOrder.discounts != null && jPastOrder.discounts.length > 0) {
            int n = jPastOrder.discounts.length;
            this.discounts = new PastOrderDiscount[n];
            for (int i = 0; i < n; i++) {
                this.discounts[i] = new PastOrderDiscount(jPastOrder.discounts[i]);
            }
        }
        else {
            this.discounts = null;
        }

        this.paymentMethod      = PaymentMethod.fromCode(jPastOrder.paymentGateway);
        this.currencyCode       = jPastOrder.currencyCode;
        this.currencySymbol     = jPastOrder.currencyCharSymbol;

        this.storeName = jPastOrder.storeName;
        this.orderTime = new DateTime(jPastOrder.orderTime);

        this.menuGroupId = jPastOrder.menuGroupId;
        this.storePostcode = jPastOrder.storePostcode;
        this.tracking = jPastOrder.tracking;
    }
}
