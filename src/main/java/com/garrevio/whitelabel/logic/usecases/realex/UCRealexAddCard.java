/*
 * Adds a payment card to the Realex account for a store, using two network steps. buildRequest
 * packs the raw card form and store id into a Request. run stamps that Request with the session
 * token, fetches a one-time nonce, copies the nonce into the same Request and only then posts it
 * to the add-card endpoint. The reply goes through handleResponse, which reports it, stops on a
 * forced upgrade and saves the session token.
 */
package com.garrevio.whitelabel.logic.usecases.realex;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.NonceResponse;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import javax.inject.Inject;

import rx.Single;

public class UCRealexAddCard extends UseCase<UCRealexAddCard.Request, UCRealexAddCard.Response> {

    /**
     * Leaves sessionToken and nonce unset, because run fills both; the request is only complete
     * after it has gone through run.
     */
    public static Request buildRequest(int StoreId, String cardnumber, String cardholder, String expirydate_mm, String expirydate_yy, String address1, String postcode, String country_code) {

        JCardForm form = new JCardForm();

        form.cardnumber = cardnumber;
        form.cardholder = cardholder;
        form.expirydate_mm = expirydate_mm;
        form.expirydate_yy = expirydate_yy;
        form.address1 = address1;
        form.postcode = postcode;
        form.country_code = country_code;

        Request request = new Request();

        request.storeId = StoreId;
        request.form = form;

        return request;
    }

    @Inject
    StoreDeliveryCache storeDeliveryCache;

    public UCRealexAddCard(UseCaseDependencies useCaseData) {
        super(useCaseData, "realexAddCard.json");

        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Response> run(Request request) {

        request.sessionToken = sessionStore.get().getSessionToken();

        onRequestPrepared(request);

        // flatMap makes the add-card call wait for the nonce reply, and the final map sees only
        // the add-card response.
        return api.getNonce(getNonceUrl()).flatMap(response -> addCardWithNonce(request, response)).map(response -> handleResponse(response));
    }

    private Single<Response> addCardWithNonce(Request request, NonceResponse nonce) {

        // This changes the caller's Request object, so reusing one Request overwrites its earlier
        // nonce.
        request.nonce = nonce.result.nonce;

        return api.realexAddCard(getEndpointUrl(), request);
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
        public String nonce;
        public int storeId;
        public JCardForm form;
    }

    @Keep
    public static final class JCardForm {
        public String cardnumber;
        public String cardholder;
        public String expirydate_mm;
        public String expirydate_yy;
        public String address1;
        public String postcode;
        public String country_code;
    }

    @Keep
    public static final class Result extends BaseResult {
        public int card_id;
        public String error;
        public String[] errors;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public Result result;
    }
}
