/*
 * Asks the server to end the session and, once it confirms, clears the local user state and
 * address details. run builds a fresh Request with the session token and registerId, posts it, and
 * maps the reply to true only on confirmed success.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import javax.inject.Inject;

import rx.Single;

/**
 * Logs out and clears the user credentials
 */
public final class UCUserLogout extends UseCase<Void, Boolean>
{
    @Keep
    public static final class Request
    {
        public String sessionToken;
        // ** may be set automatically **
        public String registerId;
    }


    @Keep
    public static final class Response extends BaseResponse
    {
        public BaseResult result;
    }


    @Inject UserPrefs userProfile;
    @Inject AddressDetails addressDetails;


    public UCUserLogout(UseCaseDependencies deps)
    {
        super(deps, "logout.json");
        AppComponentHolder.getComponent().inject(UCUserLogout.this);
    }


    @Override public Single<Boolean> run(Void input)
    {
        final Request request = new Request();
        request.sessionToken = sessionStore.get().getSessionToken();
        // The same value UCUserLogin and UCUserSetLocation send as registerId.
        request.registerId = userProfile.getDeliveryNote();

        onRequestPrepared(request);

        return api
            .userLogout(getEndpointUrl(), request)
            .map(this::handleLogoutResponse);
    }


    private Boolean handleLogoutResponse(Response response)
    {
        onResponseReceived(response); // global error handling

        if (checkForceUpgrade(response))
        {
            // stop - trigger upgrade instead
            return false;
        }

        // Runs before the status check, so a session token in the reply is kept even when logout
        // is refused.
        storeSessionToken(response); // to allow future authenticated requests to be sent

        // When the server refuses, nothing local is cleared and the user stays logged in on the
        // device.
        if (response.result.status)
        {
            // log out the user
            userProfile.logout();
            // Both this and userProfile.logout() happen only after the server confirms the logout.
            addressDetails.clear();
            return true;
        }
        else
        {
            return false;
        }
    }
}
