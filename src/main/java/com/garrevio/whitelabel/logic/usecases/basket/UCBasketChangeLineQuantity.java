/*
 * Changes the quantity of one existing basket line, identified by basketLineId, through
 * changeBasketLineQuantity.json. The caller's Request is itself the wire object. run writes the
 * session token and a fresh submission id into it, passes it to onRequestPrepared and posts it,
 * and handleResponse replaces the local basket on success. There is no translation step, so the
 * caller's Request is modified in place.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.support.annotation.Keep;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import rx.Single;

public final class UCBasketChangeLineQuantity extends UseCase<UCBasketChangeLineQuantity.Request, Boolean> {

    /**
     * sessionToken and submissionId are overwritten on every run, so a Request reused across calls
     * never sends stale values for them.
     */
    @Keep public static final class Request {
        public String sessionToken;
        @Keep String orderChannel = "android";
        public int basketLineId;
        public int quantityChange;
        int submissionId;
    }

    SessionStore sessionStore;
    BasketStore basketStore;

    public UCBasketChangeLineQuantity(UseCaseDependencies dependencies) {
        super(dependencies, "changeBasketLineQuantity.json");
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(Request request) {
        // This reads the injected sessionStore rather than the base class's lazy one, so injection must happen
        // before run.
        request.sessionToken = sessionStore.getSessionToken();

        // Set the request id
        request.submissionId = sessionStore.nextRequestId();

        // This is called after both fields are filled, so the hook observes the request exactly as
        // it is sent.
        onRequestPrepared(request);

        return api.basketChangeLineQuantity(
                getEndpointUrl(),
                request
        ).map(this::handleResponse);
    }

    /**
     * The reply goes to onResponseReceived first, a forced upgrade returns before the token is
     * stored, and only then does the code branch on status.
     */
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
            // Only INSUFFICIENT_STOCK gets the stock alert; any other failure just yields false.
            if ("INSUFFICIENT_STOCK".equals(response.result.message)) {
                activityHolder.getActions().whenAvailable(UCBasketChangeLineQuantity::showAppUpdateNotice);
            }

            return false;
        }
    }

    private static void showAppUpdateNotice(BaseActivity activity) {
        activity.showAlertWithResources(R.string.basket_dialog_insufficient_stock_title, R.string.basket_dialog_insufficient_stock_body, null);
    }
}
