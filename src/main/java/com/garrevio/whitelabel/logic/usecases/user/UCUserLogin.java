/*
 * Logs the user in with an email and password or a Facebook access token and, on success, rebuilds
 * the member state held on the device. run sets the session token, business id and registerId,
 * fetches a nonce, puts it on the request, posts the login and maps the reply to a Boolean. On
 * success, credentials, billing details and flags are stored, and the address details are reset
 * from the member's billing details. Preferences are then saved, the login state is announced and
 * order history is cleared. Two known failure messages queue an alert for an activity.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import android.support.annotation.Keep;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.NonceResponse;
import com.garrevio.whitelabel.logic.usecases.JMember;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import javax.inject.Inject;

import rx.Single;

/**
 * Issues a getNonce request, then requests to log the user in
 */
public final class UCUserLogin extends UseCase<UCUserLogin.Request, Boolean>
{
    @Keep public static final class Request
    {
        /**
         * Not touched by run; the stored email comes from the server's member record instead.
         */
        public String username; // email
        /**
         * Stored as given in the local credentials on success, since the response carries no
         * password.
         */
        public String password;
        public int businessId;

        public String registerId;

        /**
         * Also passed to setCredentials on success, so a Facebook login is remembered along with
         * the email.
         */
        public String fbAccessToken;

        // ** internal fields **
        public String sessionToken, nonce;
    }


    @Keep
    public static final class Response extends BaseResponse
    {
        public Result result;


        @Keep
        public static final class Result extends BaseResult
        {
            public JMember member;
        }
    }


    @Inject UserPrefs userProfile;
    @Inject AddressDetails addressDetails;
    @Inject OrderHistory orderHistory;


    public UCUserLogin(UseCaseDependencies deps)
    {
        super(deps, "login.json");
        AppComponentHolder.getComponent().inject(this);
    }


    @Override public Single<Boolean> run(final Request request)
    {
        request.sessionToken = sessionStore.get().getSessionToken();
        request.businessId = endpoints.businessId;
        // Whatever getDeliveryNote holds, which UCUserRegisterFCM sets to the push registration id
        // it last sent successfully.
        request.registerId = userProfile.getDeliveryNote();

        return api
            .getNonce(getNonceUrl())
            .flatMap(nonceResponse -> loginWithNonce(request, nonceResponse))
            .map(result -> handleLoginResponse(request, result));
    }


    private Single<Response> loginWithNonce(Request request, NonceResponse nonceResponse)
    {
        // The nonce must be on the request before it is posted, so it is set inside flatMap once
        // getNonce has answered.
        request.nonce = nonceResponse.result.nonce;
        return api
            .userLogin(getEndpointUrl(), request);
    }


    private Boolean handleLoginResponse(Request request, Response response)
    {
        onResponseReceived(response); // global error handling

        if (checkForceUpgrade(response))
        {
            // stop - trigger upgrade instead
            return false;
        }

        storeSessionToken(response); // to allow future authenticated requests to be sent

        if (response.result.status)
        {
            // success

            userProfile.setCredentials(response.result.member.email, request.password, request.fbAccessToken);
            userProfile.setBillingDetails(response.result.member.billingDetails);
            userProfile.setGuestCheckoutAndTab(response.result.member.marketingOptIn, response.result.member.deliveryAddressCount);
            // Cleared first, so no address from an earlier user remains when the new billing
            // details are applied.
            addressDetails.clear();
            addressDetails.applyBillingDetailsWithEmail(response.result.member.email, response.result.member.billingDetails);
            // Saving comes after all the setters above so the saved state includes them, and
            // notifyLoginState follows so listeners see the saved values.
            userProfile.savePreferences(false); // persists the credentials
            userProfile.notifyLoginState();

            // Order history from any earlier account is dropped on each successful login.
            orderHistory.clear();

            return true;
        }
        else
        {
            // could show an error here

            String message = response.result.message;
            // Matching is on the exact server text; any other message returns false with no
            // dialog.
            if ("Login credentials invalid".equals(message))
            {
                // The alert runs with an activity supplied through activityHolder when one is
                // available, not with one held by this use case.
                activityHolder.getActions().whenAvailable(UCUserLogin::showInvalidCredentialsDialog);
            }
            else if ("Facebook login failed".equals(message))
            {
                activityHolder.getActions().whenAvailable(UCUserLogin::showFacebookLoginFailedDialog);
            }

            return false;
        }
    }


    private static void showInvalidCredentialsDialog(BaseActivity activity)
    {
        activity.showAlertWithResources(R.string.login_invalid_credentials_title,
            R.string.login_invalid_credentials_body, null);
    }

    private static void showFacebookLoginFailedDialog(BaseActivity activity)
    {
        activity.showAlertWithResources(R.string.login_facebook_failed_title,
            R.string.login_facebook_failed_body, null);
    }
}
