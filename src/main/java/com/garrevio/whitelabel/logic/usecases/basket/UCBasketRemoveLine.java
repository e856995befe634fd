/*
 * Removes one basket line, given by its id, through removeBasketLine.json, and stores the basket
 * the server sends back. The Single emits true on success and false on a forced upgrade or a
 * failed status. No dialog is shown on failure.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import rx.Single;

public final class UCBasketRemoveLine extends UseCase<Integer, Boolean> {

    @Keep public static final class Request {
        public String sessionToken;
        public int lineId;
    }

    BasketStore basketStore;
    SessionStore sessionStore;

    public UCBasketRemoveLine(UseCaseDependencies dependencies) {
        super(dependencies, "removeBasketLine.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Integer lineId) {
        Request request = new Request();
        // A null lineId throws NullPointerException when it is unboxed into the int field, before
        // the request is sent.
        request.lineId = lineId;
        // The token comes from the injected sessionStore, not from the base class's lazy one.
        request.sessionToken = sessionStore.getSessionToken();

        // The hook sees the request only after both the line id and the token are set.
        onRequestPrepared(request);

        return api.basketRemoveLine(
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

        // Success replaces the local basket; a failure keeps it and reports only false to the
        // subscriber.
        if (response.result.status) {
            basketStore.update(response.result.basket);

            return true;
        } else {
            return false;
        }
    }
}
