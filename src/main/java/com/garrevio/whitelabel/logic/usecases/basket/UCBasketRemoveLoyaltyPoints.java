/*
 * Takes redeemed loyalty points back off the basket through removeLoyaltyPoints.json and stores
 * the returned basket. run posts a fresh Request that holds only the session token. The Single
 * emits true when the server reports success and false otherwise.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import rx.Single;

public final class UCBasketRemoveLoyaltyPoints extends UseCase<Void, Boolean> {

    @Keep public static final class Request {
        public String sessionToken;
    }

    BasketStore basketStore;

    public UCBasketRemoveLoyaltyPoints(UseCaseDependencies dependencies) {
        super(dependencies, "removeLoyaltyPoints.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Void input) {
        Request request = new Request();
        // The request is sent straight after the token is set, without passing through
        // onRequestPrepared, so only onResponseReceived sees this exchange.
        request.sessionToken = sessionStore.get().getSessionToken();

        return api.basketRemoveLoyaltyPoints(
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

        // Any failure, a forced upgrade included, leaves BasketStore untouched and emits false.
        if (response.result.status) {
            basketStore.update(response.result.basket);
            return true;
        }

        return false;
    }
}
