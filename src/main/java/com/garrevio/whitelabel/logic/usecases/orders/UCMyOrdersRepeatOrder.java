/*
 * Asks the server to copy a past order into the basket. run turns the caller's Request, which
 * holds a PastOrder and two flags, into an ApiRequest with the session token, the business id and
 * the past order's business order id. handleResponse updates the BasketStore from the returned
 * basket before emitting true. A forced upgrade or failed status emits false without touching the
 * basket.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.orders.PastOrder;

import rx.Single;

public final class UCMyOrdersRepeatOrder extends UseCase<UCMyOrdersRepeatOrder.Request, Boolean> {

    OrderHistory orderRepository;
    BusinessProfile businessProfile;
    BasketStore basketRepository;

    public UCMyOrdersRepeatOrder(UseCaseDependencies dependencies) {
        super(dependencies, "repeatPastOrder.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Request request) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.sessionToken = sessionStore.get().getSessionToken();
        apiRequest.businessId = businessProfile.businessId;
        apiRequest.clearBasket = request.clearBasket;
        // The delivery flag maps to a method name: true sends "delivery", false sends
        // "collection".
        apiRequest.deliveryMethodType = request.delivery ? "delivery" : "collection";
        // request.pastOrder must be set; if it is null, run throws here before any request is
        // sent.
        apiRequest.businessOrderId = request.pastOrder.businessOrderId;
        onRequestPrepared(apiRequest);
        return api.myOrdersRepeatResponse(getEndpointUrl(), apiRequest).map(this::handleResponse);
    }

    private Boolean handleResponse(Response response) {
        onResponseReceived(response);
        if (checkForceUpgrade(response)) {
            return false;
        }
        storeSessionToken(response);
        if (response.result.status) {
            // A successful reply without a basket still emits true and leaves the basket
            // unchanged.
            if (response.result.basket != null) {
                basketRepository.update(response.result.basket);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Input for the caller only; run copies what it needs into ApiRequest, which is what the
     * server receives.
     */
    @Keep public static final class Request {
        public PastOrder pastOrder;
        public boolean clearBasket;
        public boolean delivery;
    }

    @Keep public static final class ApiRequest {
        public String sessionToken;
        public int businessId;
        public int businessOrderId;
        public boolean clearBasket;
        public String deliveryMethodType;
    }

    @Keep public static final class Response extends BaseResponse {
        public Result result;

        @Keep public static final class Result extends BaseResult {
            public JBasket basket;
        }
    }

}
