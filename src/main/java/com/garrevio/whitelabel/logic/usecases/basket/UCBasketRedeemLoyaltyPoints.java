/*
 * Applies a number of loyalty points to the basket through redeemLoyaltyPoints.json. run builds a
 * fresh Request from the point count and the session token, and handleResponse stores the returned
 * basket on success. Any failed status, whatever its message, hands a generic unknown-error alert
 * to activityHolder's actions and emits false.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.support.annotation.Keep;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import rx.Single;

public final class UCBasketRedeemLoyaltyPoints extends UseCase<Integer, Boolean> {

    @Keep public static final class Request {
        public String sessionToken;
        public int loyaltyPoints;
    }

    BasketStore basketStore;

    public UCBasketRedeemLoyaltyPoints(UseCaseDependencies dependencies) {
        super(dependencies, "redeemLoyaltyPoints.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Integer points) {
        Request request = new Request();
        // Auto-unboxing means a null points argument throws NullPointerException here, before any
        // network call.
        request.loyaltyPoints = points;
        request.sessionToken = sessionStore.get().getSessionToken();

        onRequestPrepared(request);

        return api.basketRedeemLoyaltyPoints(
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

        if (response.result.status) {
            basketStore.update(response.result.basket);

            return true;
        } else {
            // No message is inspected here, so every refusal shows the same generic error.
            activityHolder.getActions().whenAvailable(UCBasketRedeemLoyaltyPoints::showAppUpdateNotice);

            return false;
        }
    }

    /**
     * Shows the generic unknown-error alert from string resources.
     */
    private static void showAppUpdateNotice(BaseActivity activity) {
        activity.showAlertWithResources(R.string.error_unknown, R.string.error_unknown_body, null);
    }
}
