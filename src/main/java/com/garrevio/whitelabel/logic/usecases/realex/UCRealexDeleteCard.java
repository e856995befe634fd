/*
 * Removes one saved Realex card for a store. buildRequest sets the store id and card id, and run
 * adds the current session token and posts the request. handleResponse reports the reply, stops on
 * a forced upgrade and saves the session token before returning the response.
 */
package com.garrevio.whitelabel.logic.usecases.realex;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import javax.inject.Inject;

import rx.Single;

public class UCRealexDeleteCard extends UseCase<UCRealexDeleteCard.Request, UCRealexDeleteCard.Response> {

    /**
     * The session token is not set here; run fills it in, so a request built any other way must
     * still go through run.
     */
    public static Request buildRequest(int StoreId, int card_id) {

        Request request = new Request();

        request.storeId = StoreId;
        request.card_id = card_id;

        return request;
    }

    @Inject
    StoreDeliveryCache storeDeliveryCache;

    public UCRealexDeleteCard(UseCaseDependencies useCaseData) {
        super(useCaseData, "realexDeleteCard.json");

        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Response> run(Request request) {

        // The token is read when run is called, so it matches the one saved from the most recent
        // reply.
        request.sessionToken = sessionStore.get().getSessionToken();

        onRequestPrepared(request);


        return api.realexDeleteCard(getEndpointUrl(), request).map(response -> handleResponse(response));
    }

    private Response handleResponse(Response response) {

        onResponseReceived(response);

        // On a forced upgrade the Single emits null and the token is not stored.
        if (checkForceUpgrade(response))
            return null;

        storeSessionToken(response);

        return response;
    }

    @Keep
    public static final class Request {
        public String sessionToken;
        public int card_id;
        public int storeId;
    }

    @Keep
    public static final class Result extends BaseResult {

    }

    @Keep
    public static final class Response extends BaseResponse {
        public Result result;
    }
}
