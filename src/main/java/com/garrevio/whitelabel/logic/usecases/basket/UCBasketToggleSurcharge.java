/*
 * Sends a surcharge type id for the session's basket to toggleSurcharge.json and stores the basket
 * that comes back. The caller's Request is updated in place with the session token before it is
 * sent. The Single emits true on success and false on a forced upgrade or a failed status.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import rx.Single;

public final class UCBasketToggleSurcharge extends UseCase<UCBasketToggleSurcharge.Request, Boolean> {

    @Keep public static final class Request {
        public String sessionToken;
        /**
         * Chosen by the caller; run touches only sessionToken.
         */
        public int surcharge_type_id;
    }

    BasketStore basketStore;

    public UCBasketToggleSurcharge(UseCaseDependencies dependencies) {
        super(dependencies, "toggleSurcharge.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Request request) {
        request.sessionToken = sessionStore.get().getSessionToken();

        onRequestPrepared(request);

        return api.basketToggleSurcharge(
                getEndpointUrl(),
                request
        ).map(this::handleResponse);
    }

    private Boolean handleResponse(SimpleBasketResponse response) {
        onResponseReceived(response);

        //Check for app upgrade
        if (checkForceUpgrade(response)) return false;

        //Store session token
        storeSessionToken(response);

        // A failure leaves the local basket unchanged and shows nothing.
        if (response.result.status) {
            basketStore.update(response.result.basket);
            return true;
        }

        return false;
    }
}
