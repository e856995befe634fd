/*
 * Restores the user's server session and applies the returned basket, member and submission
 * counter to local stores. With the flag false, the saved login is cleared and an empty token is
 * sent. With it true, the current token is sent along with either the saved access token or the
 * email and password. When credentials are saved and the flag is true, a nonce is fetched first
 * and added before the restore call; both paths end in handleRestoreResponse.
 */
package com.garrevio.whitelabel.logic.usecases;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.NonceResponse;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import rx.Single;

public final class UCRestoreSession extends UseCase<Boolean, Boolean> {

    @Keep
    static public final class Request {
        public int businessId;
        public String username;
        public String password;
        public String sessionToken;
        public String fbAccessToken;
        public String nonce;
    }

    @Keep
    static public final class Response extends BaseResponse {
        @Keep
        static public final class Result extends BaseResult {
            public JMember member;
            public JBasket basket;
            public Integer submissionId;
        }
        public Result result;
    }

    BasketStore basketStore;
    BusinessProfile business;
    UserPrefs userPrefs;
    AddressDetails checkoutDetailsStore;

    public UCRestoreSession(UseCaseDependencies dependencies) {
        super(dependencies, "restoreSession.json");

        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public Single<Boolean> run(final Boolean macPassUp) {
        final Request request = new Request();
        request.businessId = business.businessId;

        boolean credentialsSaved = userPrefs.isLoggedIn();

        if (macPassUp) {
            SessionStore sessionStore = this.sessionStore.get();
            request.sessionToken = sessionStore.getSessionToken();
            String facebookToken = userPrefs.getFacebookToken();
            // A saved non-empty token takes precedence; email and password are sent only when no
            // such token exists, and nothing extra is sent when not logged in.
            if (credentialsSaved && facebookToken != null && !facebookToken.isEmpty()) {
                request.fbAccessToken = facebookToken;
            } else if (credentialsSaved) {
                request.username = userPrefs.getEmail();
                request.password = userPrefs.getPassword();
            }
        } else {
            request.sessionToken = "";
            // credentialsSaved was read before logout, so it still holds the earlier login state;
            // the nonce branch below is skipped anyway because the flag is false.
            userPrefs.logout();
        }

        // A raw Func1 is shared by both branches, so the same handler maps either restore
        // response.
        rx.functions.Func1 responseHandler = (rx.functions.Func1<Response, Boolean>) (Response response) -> handleRestoreResponse(response);

        // In this branch onRequestPrepared runs later, inside restoreWithNonce, so the prepared
        // request includes the nonce; this branch also has no subscribeOn, unlike the direct one.
        if (credentialsSaved && macPassUp) {
            return api.getNonce(getNonceUrl())
                    .flatMap((NonceResponse response) -> restoreWithNonce(request, response))
                    .map(responseHandler);
        } else {
            onRequestPrepared(request);
            return api.restoreSession(getEndpointUrl(), request).subscribeOn(rx.schedulers.Schedulers.io()).map(responseHandler);
        }
    }

    private Boolean handleRestoreResponse(Response response) {
        onResponseReceived(response);

        boolean forceUpgrade = checkForceUpgrade(response);
        if (forceUpgrade) {
            return false;
        }

        storeSessionToken(response);

        if (response.result.status) {

            JMember member = response.result.member;
            JBasket basket = response.result.basket;
            // Basket-derived details are applied only when a basket is returned; with no basket,
            // member billing details are not copied into checkoutDetailsStore.
            if (basket != null) {
                basketStore.update(basket);

                if (basket.deliveryDetails != null) {
                    checkoutDetailsStore.applyDeliveryDetails(basket.deliveryDetails);
                }

                if (basket.billingDetails != null) {
                    checkoutDetailsStore.applyBillingDetails(basket.billingDetails);
                } else {
                    // Falls back to the member's email and billing details when the basket has
                    // none, requiring the member, email and billing details all to be non-null.
                    if (member != null && member.email != null && member.billingDetails != null)
                        checkoutDetailsStore.applyBillingDetailsWithEmail(response.result.member.email, response.result.member.billingDetails);
                }
            }

            if (member != null) {
                // Member billing details are passed to userPrefs as returned, without a null
                // check, whether or not a basket came back.
                userPrefs.setBillingDetails(response.result.member.billingDetails);
                userPrefs.setGuestCheckoutAndTab(response.result.member.marketingOptIn, response.result.member.deliveryAddressCount);
            }

            // The counter is updated only when the server sends a submissionId.
            if (response.result.submissionId != null) {
                SessionStore sessionStore = this.sessionStore.get();
                sessionStore.setCounter(response.result.submissionId);
            }

            return true;

        } else {
            return false;
        }
    }

    private Single restoreWithNonce(final Request request, NonceResponse response) {
        // The nonce is written into the Request object built in run, so that shared object is
        // mutated before it is prepared and sent.
        request.nonce = response.result.nonce;
        onRequestPrepared(request);
        return api.restoreSession(getEndpointUrl(), request);
    }
}
