/*
 * Sets a new password using the code from a reset email and, if the server accepts it, logs the
 * user in locally with the returned member details. run sets the session token, fetches a nonce,
 * puts it on the request, posts the reset and maps the reply to a Boolean. Success takes the same
 * steps as a successful login: store credentials and billing data, reset address details, save and
 * notify, then clear order history. Failure may queue an alert and always clears the email that
 * UCUserSendPasswordResetCode saved.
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
 * Resets the user's password using a code from the reset-email
 */
public final class UCUserPasswordReset
    extends UseCase<UCUserPasswordReset.Request, Boolean>
{
    @Keep
    public static final class Request
    {
        public String newPassword;
        public String resetCode; // get from email
        /**
         * Any value the caller puts here is overwritten with the freshly fetched nonce before
         * sending.
         */
        public String nonce;

        // ** internal fields **
        public String sessionToken;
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


    public UCUserPasswordReset(final UseCaseDependencies deps)
    {
        super(deps, "passwordReset.json");
        AppComponentHolder.getComponent().inject(this);
    }


    @Override public Single<Boolean> run(final Request request)
    {
        request.sessionToken = sessionStore.get().getSessionToken();

        return api
            .getNonce(getNonceUrl())
            .flatMap(result -> resetPasswordWithNonce(request, result))
            .map(result -> handlePasswordResetResponse(request, result));
    }


    private Single<Response> resetPasswordWithNonce(Request request, NonceResponse result)
    {
        request.nonce = result.result.nonce;
        // Unlike the login flow, onRequestPrepared is called here, after the nonce is set, so it
        // sees the complete request.
        onRequestPrepared(request);
        return api.userPasswordReset(getEndpointUrl(), request);
    }


    private Boolean handlePasswordResetResponse(
        Request request, Response result)
    {
        onResponseReceived(result); // global error handling

        if (checkForceUpgrade(result))
        {
            // stop - trigger upgrade instead
            return false;
        }

        storeSessionToken(result); // to allow future authenticated requests to be sent

        if (result.result.status)
        {
            // we now have the user credentials, so remember them
            userProfile.setCredentials(result.result.member.email, request.newPassword, null);
            userProfile.setBillingDetails(result.result.member.billingDetails);
            userProfile.setGuestCheckoutAndTab(result.result.member.marketingOptIn, result.result.member.deliveryAddressCount);
            // Cleared before the member's billing details are applied, as in a login.
            addressDetails.clear();
            addressDetails.applyBillingDetailsWithEmail(result.result.member.email, result.result.member.billingDetails);
            userProfile.savePreferences(false); // persists the credentials
            userProfile.notifyLoginState();

            // A reset counts as a new login, so any earlier order history is dropped.
            orderHistory.clear();

            return true;
        }
        else
        {
            // could show an error here

            String errorCode = result.result.message;
            // Codes are matched exactly; other codes show no dialog but still reach the email
            // reset below.
            if ("INVALIDPASSWORD".equals(errorCode))
            {
                activityHolder.getActions().whenAvailable(UCUserPasswordReset::showInvalidPasswordDialog);
            }
            else if ("INVALIDRESETCODE".equals(errorCode))
            {
                activityHolder.getActions().whenAvailable(UCUserPasswordReset::showInvalidResetCodeDialog);
            }

            // Runs on every failure, so the email saved by UCUserSendPasswordResetCode does not
            // outlast a failed reset.
            userProfile.setEmail(null);

            return false;
        }
    }


    private static void showInvalidPasswordDialog(BaseActivity activity)
    {
        activity.showAlertWithResources(R.string.forgot_password_error_invalid_password_title,
            R.string.forgot_password_error_invalid_password_body, null);
    }

    private static void showInvalidResetCodeDialog(BaseActivity activity)
    {
        activity.showAlertWithResources(R.string.forgot_password_error_invalid_reset_title,
            R.string.forgot_password_error_invalid_reset_body, null);
    }
}
