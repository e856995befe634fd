/*
 * Places an order with one API call and turns the reply into a success flag. run copies the
 * caller's payment method, message, date, time and substitution choice into an ApiRequest, adds
 * the session token and device identifier, posts it, and maps the response through
 * handleCreateResponse. That handler changes shared state: it may replace the basket in
 * BasketStore, and it sets or clears gatewaySurcharge and pendingOrderId on OrderHistory;
 * UCOrderVerifyPayment later clears pendingOrderId after a successful payment. The injected fields
 * must be set before run is called.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import android.support.annotation.Keep;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.model.PaymentMethod;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.logic.usecases.UseCase;

import rx.Single;

public final class UCOrderCreate extends UseCase<UCOrderCreate.Request, Boolean> {
    @Keep
    public static final class Request {
        public PaymentMethod paymentGateway;
        public String orderMessage;
        public String orderDate;
        public String orderTime;

        public boolean allowSubstitutions;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public UCOrderCreate.Response.Result result;

        @Keep
        public static final class Result extends BaseResult {
            /**
             * The order ID of the new order.
             */
            public int orderId;
            /**
             * Boxed, so it can be null. handleCreateResponse uses null versus non-null to choose
             * between recording points and recording pendingOrderId.
             */
            public Integer businessOrderId;

            /**
             * The number of points earned from this transaction.
             */
            public int pointsEarned;

            /**
             * A basket to return in a failed response.
             */
            public JBasket basket;
        }
    }

    @Keep
    public static final class ApiRequest {
        String deviceIdentifier;
        String sessionToken;
        String registerId;
        int storeId;

        String paymentGateway;

        String orderMessage;

        String orderDate;
        String orderTime;

        /**
         * Boxed: run sets it to true only when substitutions are allowed and otherwise leaves it
         * null rather than false.
         */
        Boolean substitutionsAllowed;

        @Keep
        public String orderChannel = "android";
    }

    StoreDeliveryCache storeDeliveryCache;

    OrderHistory orderHistory;
    BasketStore basketStore;
    UserPrefs userPrefs;

    protected UCOrderCreate() {
        super(null, null);
    }

    @Override
    public Single<Boolean> run(UCOrderCreate.Request request) {
        final ApiRequest requestData = new ApiRequest();
        requestData.storeId = 0;
        requestData.sessionToken = sessionStore.get().getSessionToken();
        requestData.deviceIdentifier = endpoints.deviceIdentifier;
        requestData.registerId = userPrefs.getDeliveryNote();
        requestData.orderMessage = request.orderMessage;
        requestData.orderTime = request.orderTime;
        requestData.orderDate = request.orderDate;
        // request.paymentGateway must be non-null because its code is read here. That code string
        // is also what handleCreateResponse later uses to look up the surcharge.
        requestData.paymentGateway = request.paymentGateway.code;

        if (request.allowSubstitutions) {
            requestData.substitutionsAllowed = true;
        }

        onRequestPrepared(requestData);
        // The returned Single carries only the boolean. The order id and points reach OrderHistory
        // as a side effect of the map step.
        return api.orderCreate(getEndpointUrl(), requestData)
                .map((response) -> handleCreateResponse(requestData, response));
    }

    private Boolean handleCreateResponse(ApiRequest request, Response response) {
        onResponseReceived(response);

        // A forced-upgrade reply ends here with false before storeSessionToken, so neither the
        // session token nor any OrderHistory or BasketStore state is touched.
        if (checkForceUpgrade(response)) {
            return false;
        }

        storeSessionToken(response);

        // A rejection that carries a basket replaces the local basket and returns early, which
        // skips clearing gatewaySurcharge and pendingOrderId below.
        if (!response.result.status && response.result.basket != null) {
            basketStore.update(response.result.basket);
            return false;
        }

        // Example: status true with businessOrderId 42 and pointsEarned 10 calls
        // setPointsEarned(10), while status true with businessOrderId null and orderId 1001 sets
        // pendingOrderId to 1001.
        if (response.result.status) {
            orderHistory.gatewaySurcharge = basketStore.getGatewaySurchargeByName(request.paymentGateway);

            // A non-null businessOrderId passes pointsEarned to setPointsEarned and leaves pendingOrderId
            // unchanged. Otherwise only orderId is recorded.
            if (response.result.businessOrderId != null) {
                orderHistory.setPointsEarned(response.result.pointsEarned);
            } else {
                orderHistory.pendingOrderId = response.result.orderId;
            }
            return true;
        } else {
            // Only the exact message POS_PRINTER_FAULT triggers the printer-error alert, which is
            // handed to whenAvailable as an activity callback. The OrderHistory reset below runs
            // whether or not the message matches.
            if ("POS_PRINTER_FAULT".equals(response.result.message)) {
                activityHolder.getActions().whenAvailable(UCOrderCreate::showAppUpdateNotice);
            }

            orderHistory.gatewaySurcharge = null;
            orderHistory.pendingOrderId = null;
            return false;
        }
    }

    private static void showAppUpdateNotice(BaseActivity activity) {
        activity.showAlertWithResources(R.string.pos_printer_error_title,
                R.string.pos_printer_error_body, null);
    }
}
