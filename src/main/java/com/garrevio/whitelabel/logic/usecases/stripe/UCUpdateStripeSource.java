/*
 * Attaches a payment source to the Stripe customer for a store, detaches one, or swaps one source
 * for another. The three build methods fill a Request with the store id and whichever source
 * identifiers apply, leaving the others null. run adds the session token and posts the request,
 * and handleResponse reports the reply, stops on a forced upgrade and saves the token.
 * toUserMessage turns a card error code into text for the user.
 */
package com.garrevio.whitelabel.logic.usecases.stripe;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.payment.PaymentSourceSubject;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import javax.inject.Inject;

import rx.Single;

public class UCUpdateStripeSource extends UseCase<UCUpdateStripeSource.Request, UCUpdateStripeSource.Response> {

    /**
     * detachSourceIdentifier stays null, so this request only attaches.
     */
    public static Request buildAttachRequest(int StoreId, String sourceIdentifier) {

        Request request = new Request();

        request.storeId = StoreId;
        request.sourceIdentifier = sourceIdentifier;

        return request;
    }

    /**
     * Sends both identifiers in one request, so the attach and the detach reach the server
     * together.
     */
    public static Request buildAttachAndDetachRequest(int StoreId, String sourceIdentifier, String detachSourceIdentifier) {

        Request request = new Request();

        request.storeId = StoreId;
        request.sourceIdentifier = sourceIdentifier;
        request.detachSourceIdentifier = detachSourceIdentifier;

        return request;
    }

    /**
     * sourceIdentifier stays null, which is what sets a detach-only request apart from the other
     * two.
     */
    public static Request buildDetachRequest(int StoreId, String detachSourceIdentifier) {

        Request request = new Request();

        request.storeId = StoreId;
        request.detachSourceIdentifier = detachSourceIdentifier;

        return request;
    }

    /**
     * A null or unlisted code falls back to the generic message at the end. Several codes share
     * one message: for example, "invalid_number" and "incorrect_number" both give the card-number
     * text, and both expiry codes give the expiry-date text.
     */
    public static String toUserMessage(String code) {

        if (code != null) {
            switch (code) {
                case "invalid_number":
                    return "The card number is invalid.";

                case "incorrect_number":
                    return "The card number is invalid.";

                case "invalid_expiry_month":
                    return "The expiry date is invalid.";

                case "invalid_expiry_year":
                    return "The expiry date is invalid.";

                case "invalid_cvc":
                    return "The security code is invalid.";

                case "incorrect_zip":
                    return "The billing address is not compatible with this card. Please review address.";

                case "card_declined":
                    return "The card was declined.";
            }
        }

        return "An issue was detected whilst trying to associate your card details.";
    }

    @Inject
    StoreDeliveryCache storeDeliveryCache;
    /**
     * Injected together with storeDeliveryCache by UCUpdateStripeSourceMembersInjector.
     */
    @Inject
    PaymentSourceSubject stripeSource;

    public UCUpdateStripeSource(UseCaseDependencies useCaseData) {
        super(useCaseData, "updateStripeSource.json");

        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Response> run(Request request) {

        request.sessionToken = sessionStore.get().getSessionToken();

        onRequestPrepared(request);

        return api.updateStripeSource(getEndpointUrl(), request).map(response -> handleResponse(response));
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
        public int storeId;
        public String sourceIdentifier;
        public String detachSourceIdentifier;
    }

    public static final class StripeError {
        public String message;
    }

    @Keep
    public static final class Result extends BaseResult {
        /**
         * The server's error detail arrives as an object that holds a message.
         */
        public StripeError error;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public Result result;
    }
}
