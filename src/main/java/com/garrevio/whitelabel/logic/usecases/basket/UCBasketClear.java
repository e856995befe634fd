/*
 * Empties the server-side basket by posting the session token to clearBasket.json, then applies
 * whatever basket the server returns. The caller's input is ignored, and handleResponse returns
 * null on every path, so success and failure look the same to subscribers. The only visible effect
 * is the BasketStore update.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import rx.Single;

public final class UCBasketClear extends UseCase<Void, Void> {

    @Keep public static final class Request {
        public String sessionToken;
    }

    BasketStore basketStore;

    public UCBasketClear(UseCaseDependencies dependencies) {
        super(dependencies, "clearBasket.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Void> run(Void input) {
        Request request = new Request();
        request.sessionToken = sessionStore.get().getSessionToken();

        onRequestPrepared(request);

        return api.basketClear(
                getEndpointUrl(),
                request
        ).map(this::handleResponse);
    }

    private Void handleResponse(SimpleBasketResponse response) {
        onResponseReceived(response);

        //Check for app upgrade
        if (checkForceUpgrade(response)) return null;

        //Store session token
        storeSessionToken(response);

        // This does not read result.status: any non-null basket in the reply is stored, and a null
        // one leaves the local basket unchanged.
        if (response.result.basket != null) {
            basketStore.update(response.result.basket);
        }

        return null;
    }
}
