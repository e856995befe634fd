package com.garrevio.whitelabel.logic.usecases.user;

import android.os.Build;
import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import javax.inject.Inject;

import rx.Single;

/**
 * Updates the user's registration/confirms they want notifications (FCM)
 */
public final class UCUserRegisterFCM extends UseCase<String, Boolean>
{
    @Keep
    public static final class Request
    {
        @Keep public String deviceModel;    // Device make and model (Samsung Galaxy S7, Apple iPhone 6s)
        @Keep public String systemVersion; // device OS version (Android 7.0.0, iOS 10.2.0)
        @Keep public int appVersion = 1072700; // The current version of the android app

        public String registerId;
        public String sessionToken;
        public int businessId;


        {
            deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
            systemVersion = Build.VERSION.RELEASE;
        }
    }


    @Keep
    public static final class Response extends BaseResponse
    {
        public BaseResult result;
    }


    @Inject UserPrefs userProfile;
    @Inject BusinessProfile businessConfig;


    public UCUserRegisterFCM(UseCaseDependencies deps)
    {
        super(deps, "registerGCMRegisterId.json");
        AppComponentHolder.getComponent().inject(this);
    }


    @Override public Single<Boolean> run(String token)
    {
        final Request request = new Request();
        request.registerId = token;
        request.sessionToken = sessionStore.get().getSessionToken();
        request.businessId = businessConfig.businessId;

        onRequestPrepared(request);

        return api
            .userRegisterFCM(getEndpointUrl(), request)
            .map(response -> handleRegisterFCMResponse(request, response));
    }


    private Boolean handleRegisterFCMResponse(Request request, UCUserRegisterFCM.Response response)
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
            // record the result

            userProfile.setDeliveryNote(request.registerId); // remember the newly (re)registered push notification id

            return true;
        }
        else
        {
            // could show an error here

            return false;
        }
    }
}
