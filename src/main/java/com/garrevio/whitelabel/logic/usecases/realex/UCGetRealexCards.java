/*
 * Fetches the saved Realex cards for one store and turns the returned card records into
 * RealexCardModel objects. run builds a Request from the current session token and the given store
 * id, posts it through the api, and passes the reply to handleResponse. handleResponse reports the
 * reply to the base class, stops on a forced upgrade and saves the session token. Callers then
 * give Response.result.cards to toRealexCards.
 */
package com.garrevio.whitelabel.logic.usecases.realex;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.payment.RealexCardModel;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import javax.inject.Inject;

import rx.Single;

public class UCGetRealexCards extends UseCase<Integer, UCGetRealexCards.Response> {

    /**
     * Copies the cards position by position, so the models keep the server's order: three cards
     * give a three-element array. A null or empty input yields null rather than an empty array, so
     * callers must check for null.
     */
    public static RealexCardModel[] toRealexCards(JRealexCard[] cards) {

        if (cards != null && cards.length > 0) {

            final int len = cards.length;

            RealexCardModel[] models = new RealexCardModel[len];

            for (int i = 0; i < len; i++) {

                models[i] = new RealexCardModel(cards[i]);
            }

            return models;
        }

        return null;
    }

    @Inject
    StoreDeliveryCache storeDeliveryCache;

    /**
     * The base class receives the endpoint name first, because field injection can only run after
     * super returns.
     */
    public UCGetRealexCards(UseCaseDependencies useCaseData) {
        super(useCaseData, "realexListCards.json");

        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Response> run(Integer storeId) {

        Request request = new Request();

        // The token is read when run is called, so each request carries the token saved from the
        // previous reply.
        request.sessionToken = sessionStore.get().getSessionToken();
        request.storeId = storeId;

        onRequestPrepared(request);

        return api.getRealexCards(getEndpointUrl(), request).map(response -> handleResponse(response));
    }

    private Response handleResponse(Response response) {

        onResponseReceived(response);

        // On a forced upgrade the Single emits null and the session token is not stored.
        if (checkForceUpgrade(response))
            return null;

        storeSessionToken(response);

        return response;
    }

    @Keep
    public static final class Request {
        public String sessionToken;
        public int storeId;
    }

    @Keep
    public static final class JRealexCard {
        public int id;
        public int member_id;
        public String account;
        public String brand;
        public String last_digits;
        public String expiry_date;
        public String card_ref;
        public String address1;
        public String postcode;
        public String country_code;
        public String merchant_id;
        public String realex_merchant_id;
        public String created_at;
        public String updated_at;
    }

    @Keep
    public static final class Result extends BaseResult {
        public JRealexCard[] cards;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public Result result;
    }
}
