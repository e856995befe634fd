/*
 * Fetches the current basket for the session from getBasket.json and copies it into BasketStore.
 * The Single emits true when the server reports success and the basket was stored, and false on a
 * forced upgrade or a failed status. The input is unused.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import rx.Single;

public final class UCBasketGet extends UseCase<Void, Boolean> {

    @Keep public static final class Request {
        public String sessionToken;
    }

    BasketStore basketStore;

    public UCBasketGet(UseCaseDependencies dependencies) {
        super(dependencies, "getBasket.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Void _void) {
        Request request = new Request();
        request.sessionToken = sessionStore.get().getSessionToken();

        onRequestPrepared(request);

        return api.basketGet(
                getEndpointUrl(),
                request
        ).map(this::handleResponse);
    }

    /**
     * A forced upgrade returns before storeSessionToken, so the token from that reply is never
     * kept.
     */
    private Boolean handleResponse(SimpleBasketResponse response) {
        onResponseReceived(response);

        //Check for app upgrade
        if (checkForceUpgrade(response)) return false;

        //Store session token
        storeSessionToken(response);

        // A failed status leaves BasketStore holding whatever it had before, and no message is
        // shown to the user.
        if (response.result.status) {
            basketStore.update(response.result.basket);

            return true;
        } else {
            return false;
        }
    }
}
