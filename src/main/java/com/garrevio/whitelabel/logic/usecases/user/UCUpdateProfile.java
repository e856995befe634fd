/*
 * Sends edited billing details to the server and, if it accepts them, copies the same values into
 * the local user preferences. run sets the session token, fetches a nonce, puts it on the request,
 * posts the update and maps the reply to true only when the server reports success. The caller's
 * Request is changed along the way, so its sessionToken and nonce are overwritten on each run.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.NonceResponse;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import javax.inject.Inject;

import rx.Single;

/**
 * To change billing details
 */
public final class UCUpdateProfile extends UseCase<UCUpdateProfile.Request, Boolean>
{
    @Keep
    public static final class Request
    {
        public String firstName, lastName,
                addressLine1, addressLine2, town, postcode, country, telephone;
        /**
         * Sent under this exact name and passed to setBillingFields with the address fields on
         * success.
         */
        public boolean marketing_opt_in;

        // ** internal fields **
        public String sessionToken, nonce;

        /**
         * Sent with the update, but not copied into the stored billing fields.
         */
        public String password;
    }


    @Keep
    public static final class Response extends BaseResponse
    {
        public BaseResult result;
    }


    @Inject UserPrefs userProfile;


    public UCUpdateProfile(UseCaseDependencies deps)
    {
        super(deps, "updateProfile.json");
        AppComponentHolder.getComponent().inject(this);
    }


    @Override public Single<Boolean> run(final Request request)
    {
        request.sessionToken = sessionStore.get().getSessionToken();

        return api
            .getNonce(getNonceUrl())
            .flatMap(nonceResponse -> updateProfileWithNonce(request, nonceResponse))
            .map(result -> handleUpdateProfileResponse(request, result));
    }


    private Single<Response> updateProfileWithNonce(Request request,
        NonceResponse nonceResponse)
    {
        // The nonce exists only after getNonce succeeds, which is why the update is chained with
        // flatMap and is never posted without one.
        request.nonce = nonceResponse.result.nonce;
        return api
            .updateProfile(getEndpointUrl(), request);
    }


    private Boolean handleUpdateProfileResponse(Request request,
        UCUpdateProfile.Response response)
    {
        onResponseReceived(response); // global error handling

        // A forced upgrade ends handling before the session token is stored or any profile data
        // changes.
        if (checkForceUpgrade(response))
        {
            // stop - trigger upgrade instead
            return false;
        }

        storeSessionToken(response); // to allow future authenticated requests to be sent

        // On success the local fields come from the request, not the response, so they hold
        // exactly what was submitted.
        if (response.result.status)
        {
            // success

            userProfile.setBillingFields(request.firstName, request.lastName,
                request.addressLine1, request.addressLine2, request.town,
                request.postcode, request.country, request.telephone, request.marketing_opt_in);
            return true;
        }
        else
        {
            // could show an error here

            return false;
        }
    }
}
