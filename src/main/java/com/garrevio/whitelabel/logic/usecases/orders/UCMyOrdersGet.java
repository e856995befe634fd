/*
 * Loads the user's past orders and stores them in OrderHistory. run sends only the session token
 * and a flag asking for checkout state. On a successful status, handleResponse replaces the stored
 * orders with the received array, then clears the completed order and emits true. A forced upgrade
 * or failed status emits false. The J-prefixed nested classes mirror the reply's JSON for a past
 * order and its lines, delivery, surcharges, discounts, loyalty data and tracking.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.orders.OrderHistory;

import rx.Single;

/**
 * The input type is Void, so run ignores its argument and callers pass null.
 */
public final class UCMyOrdersGet extends UseCase<Void, Boolean> {

    OrderHistory orderRepository;

    public UCMyOrdersGet(UseCaseDependencies dependencies) {
        super(dependencies, "getPastOrders.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Void aVoid) {
        Request request = new Request();
        request.sessionToken = sessionStore.get().getSessionToken();
        request.includeCheckoutState = true;

        onRequestPrepared(request);
        return api.myOrdersGet(getEndpointUrl(), request).map(this::handleResponse);
    }

    private Boolean handleResponse(Response response) {
        onResponseReceived(response);
        // A forced upgrade returns false before the session token is stored; apart from that step
        // it behaves like a failed status.
        if (checkForceUpgrade(response)) {
            return false;
        }
        storeSessionToken(response);
        if (response.result.status) {
            // The array is stored as received and may be null if the key is absent. The completed order
            // is cleared only after the new list is in place.
            orderRepository.setOrders(response.result.orders);
            orderRepository.clearCompletedOrder();
            return true;
        } else {
            // On failure the stored orders and completed order are left unchanged.
            return false;
        }
    }

    @Keep public static final class Request {
        public String sessionToken;
        public boolean includeCheckoutState;
    }

    @Keep public static final class Response extends BaseResponse {
        public Result result;

        @Keep public static final class Result extends BaseResult {
            public JPastOrder[] orders;
        }
    }

    /**
     * Fields are filled by name from the reply. Numeric fields the reply omits stay 0, and omitted
     * strings, arrays and objects stay null.
     */
    @Keep public static final class JPastOrder {
        public int businessOrderId;
        public int businessId;
        public int menuGroupId;

        public double totalCost;

        public String orderTime;
        public String paymentGateway;
        public String storeName;
        public String storePostcode;
        public String status;
        public String rejectionReason;
        public String checkOutStatus;
        public String currencyCharSymbol;
        public String currencyCode;

        /**
         * lines, surcharges and discounts are arrays that may be null or empty; delivery, loyalty
         * and tracking objects may be null.
         */
        public JPastOrderLine[] lines;
        public JPastDelivery delivery;
        public JPastSurcharge[] surcharges;
        public JPastOrderDiscount[] discounts;
        public JPastLoyaltyPoints loyaltyPoints;
        public JPastLoyaltyOrders loyaltyOrders;
        public JPastTracking tracking;

    }

    @Keep public static final class JPastOrderLine {
        public int quantity;
        public int sizeId;
        /**
         * Unlike the camelCase fields around it, reward_points keeps a snake_case name, which is
         * the name it is matched by.
         */
        public int reward_points;
        public double pricePaid;
        public double unitPrice;

        public String size;
        public String[] arrayDescription;

    }

    @Keep public static final class JPastDelivery {
        public boolean isCollection;
        public double cost;
        public String name;
        public String requestedDate;
        public String requestedTime;
        public JPastDeliveryAddress deliveryAddress;
        public String tableName;
        public String deliveryPolicyText;
    }

    @Keep public static final class JPastDeliveryAddress {
        public String firstname;
        public String lastname;
        public String address1;
        public String postcode;
        public String city;
        public String address2;
    }

    @Keep public static final class JPastSurcharge {
        public String name;
        public double cost;
    }

    @Keep public static final class JPastOrderDiscount {
        public String name;
        public double value;
    }

    @Keep public static final class JPastLoyaltyPoints {
        public int pointsEarned;
        public int pointsRedeemed;
        public double deductCost;
    }

    /**
     * Sits beside JPastLoyaltyPoints with the same shape, except that the redeemed count is named
     * pointsUsed here rather than pointsRedeemed.
     */
    @Keep public static final class JPastLoyaltyOrders {
        public int pointsEarned;
        public int pointsUsed;
        public double deductCost;
    }

    /**
     * Driver tracking state of the order; absent when the order is not tracked.
     */
    @Keep public static final class JPastTracking {
        public boolean disabled;
    }

}
