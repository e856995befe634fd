/*
 * Asks the server, through removeTimeRestrictedItems.json, to drop restricted items from the
 * session's basket, then stores the basket it returns. The caller passes nothing. The Single emits
 * true on success and false on a forced upgrade or a failed status.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import rx.Single;

public final class UCBasketRemoveRestrictedItems extends UseCase<Void, Boolean> {

    @Keep public static final class Request {
        public String sessionToken;
    }

    BasketStore basketStore;

    public UCBasketRemoveRestrictedItems(UseCaseDependencies dependencies) {
        super(dependencies, "removeTimeRestrictedItems.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Void v) {
        Request request = new Request();
        // The token is read when run is called, not at construction, so a token that changed in
        // the meantime is still the one sent.
        request.sessionToken = sessionStore.get().getSessionToken();

        onRequestPrepared(request);

        return api.basketRemoveRestrictedItems(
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

        // No message is shown on failure; the caller decides what to do with false.
        if (response.result.status) {
            basketStore.update(response.result.basket);
            return true;
        } else {
            return false;
        }
    }
}
