/*
 * Confirms payment for an order that already exists and reports success as a boolean. run puts the
 * current session token on the caller's Request, fetches a nonce, writes it into the same Request,
 * sends that to the verify endpoint and maps the reply through handleVerifyResponse. On success
 * the handler logs the purchase, records points in OrderHistory, passes the business order id to
 * the DeliveryLocationCache and clears pendingOrderId. On failure it only shows the server's
 * message. The constructor has the app component inject its fields, so they are set before run can
 * be called.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import android.support.annotation.Keep;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.NonceResponse;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import rx.Single;

public final class UCOrderVerifyPayment extends UseCase<UCOrderVerifyPayment.Request, Boolean> {
    @Keep
    public static final class Response extends BaseResponse {
        public Response.Result result;

        @Keep
        public static final class Result extends BaseResult {
            public int orderId;

            /**
             * The ID as it is referred to at the business.
             */
            public int businessOrderId;

            public boolean card_deleted;

            /**
             * The number of points earned from this transaction.
             */
            public int pointsEarned;
        }
    }

    @Keep
    public static final class JCardForm {
        public String cardnumber;
        public String expirydate_mm;
        public String expirydate_yy;

        public String cvc;
    }

    @Keep
    public static final class Request {
        public int orderId;
        public String sessionToken;

        public String nonce;

        public String paymentGatewaySourceRef;

        public boolean checkStripeSource;
        public String paymentGatewayRef;
        public double paymentGatewaySurcharge;

        public JCardForm form;

        public String googlePayToken;

        public String CVC;
    }

    OrderHistory orderHistory;
    DeliveryLocationCache driverLocationTracker;
    WhitelabelApp app;
    AnalyticsTracker analytics;
    BasketStore basketStore;
    StoreDeliveryCache storeDeliveryCache;

    public UCOrderVerifyPayment(UseCaseDependencies other) {
        super(other, "verifyPayment.json");

        // Injection runs after super, so the base constructor still sees these fields as null.
        // Everything run and the handler use is set by the time this constructor returns.
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Request request) {
        // The caller's Request object is changed here and again when the nonce arrives, so reusing
        // one Request for a second call overwrites both values.
        request.sessionToken = sessionStore.get().getSessionToken();

        onRequestPrepared(request);
        // The nonce call must finish first: flatMap starts the verify call only after getNonce
        // emits. An error from either call reaches the subscriber without handleVerifyResponse
        // running.
        return api.getNonce(getNonceUrl()).flatMap((response) -> verifyWithNonce(request, response))
                .map((response) -> handleVerifyResponse(request, response));
    }

    private Single<Response> verifyWithNonce(Request request, NonceResponse response) {
        request.nonce = response.result.nonce;
        return api.orderVerifyPayment(getEndpointUrl(), request);
    }

    private Boolean handleVerifyResponse(Request request, Response response) {
        onResponseReceived(response);

        // Unlike UCOrderCreate there is no force-upgrade check. The session token from the reply
        // is stored before the status branch, so it is kept on failure too.
        storeSessionToken(response);

        // The logged surcharge comes from the request, not the response. pendingOrderId on
        // OrderHistory is cleared only on success.
        if (response.result.status) {
            analytics.logPurchase(response.result.businessOrderId,
                    basketStore, storeDeliveryCache.getDeliveryRules(),
                    request.paymentGatewaySurcharge);

            orderHistory.setPointsEarned(response.result.pointsEarned);
            driverLocationTracker.setBusinessOrderId(response.result.businessOrderId);
            orderHistory.pendingOrderId = null;
            return true;
        } else {
            String message = response.result.message;
            // A null or empty message skips the alert, and the method still returns false.
            if (message != null && !message.isEmpty()) {
                activityHolder.getActions().whenAvailable((activity) -> showVerifyError(message, activity));
            }
            return false;
        }
    }

    private void showVerifyError(String message, BaseActivity activity) {
        // The title comes from app resources, while the body is the server's message exactly as
        // received.
        activity.showAlert(app.getString(R.string.order_verify_payment_error_title), message, null);
    }
}
