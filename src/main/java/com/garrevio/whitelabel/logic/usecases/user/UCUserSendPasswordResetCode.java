/*
 * Asks the server to email a password reset code to the given address and saves that address
 * locally when the server accepts. run builds a Request from the email, session token and business
 * id, fetches a nonce from the base URL, puts it on the request, posts it and maps the reply to a
 * Boolean. The email saved here is what UCUserPasswordReset clears if the later reset fails.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import android.support.annotation.Keep;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.NonceResponse;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import javax.inject.Inject;

import rx.Single;

/**
 * Sends an email addressed with a password reset code to the user
 */
public final class UCUserSendPasswordResetCode extends UseCase<String, Boolean>
{
    @Keep
    public static final class Request
    {
        public String username;
        /**
         * Filled from the getNonce reply; run does not take it from the caller.
         */
        public String nonce;

        // ** internal fields **
        public String sessionToken;
        public int businessId;
    }


    @Keep
    public static final class Response extends BaseResponse
    {
        public BaseResult result;
    }


    @Inject BusinessProfile businessConfig;
    @Inject UserPrefs userProfile;


    public UCUserSendPasswordResetCode(UseCaseDependencies deps)
    {
        super(deps, "sendPasswordResetCode.json");
        AppComponentHolder.getComponent().inject(this);
    }


    @Override public Single<Boolean> run(String email)
    {
        final Request request = new Request();
        request.username = email;
        request.sessionToken = sessionStore.get().getSessionToken();
        request.businessId = businessConfig.businessId;

        // The nonce URL is built here as the base URL plus getNonce.json, not through getNonceUrl.
        return api
            .getNonce(endpoints.getBaseUrl() + "getNonce.json")
            .flatMap(nonceResponse -> sendResetCodeWithNonce(request, nonceResponse))
            .map(result -> handleSendResetCodeResponse(request, result));
    }


    private Single<Response> sendResetCodeWithNonce(final Request request, final NonceResponse nonceResponse)
    {
        // Setting the nonce inside flatMap ties each send to the nonce just fetched.
        request.nonce = nonceResponse.result.nonce;
        return api.userSendPasswordResetCode(getEndpointUrl(), request);
    }


    private Boolean handleSendResetCodeResponse(Request request, Response response)
    {
        onResponseReceived(response); // global error handling

        if (checkForceUpgrade(response))
        {
            // stop - trigger upgrade instead
            return false;
        }

        // Runs before the status check, so a token is kept even when the email is rejected.
        storeSessionToken(response); // to allow future authenticated requests to be sent

        // On success the submitted address is saved with setEmail, and this is the only place this
        // use case changes it.
        if (response.result.status)
        {
            // an email has now been sent to the user
            userProfile.setEmail(request.username);
            return true;
        }
        else
        {
            // could show an error here

            String errorCode = response.result.message;
            // Only INVALIDEMAIL gets a dialog; any other failure returns false silently.
            if ("INVALIDEMAIL".equals(errorCode))
            {
                // Unknown email
                activityHolder.getActions().whenAvailable(UCUserSendPasswordResetCode::showEmailUnknownDialog);
            }

            return false;
        }
    }


    private static void showEmailUnknownDialog(BaseActivity activity)
    {
        activity.showAlertWithResources(R.string.forgot_password_email_unknown_title,
            R.string.forgot_password_email_unknown_body, null);
    }
}
