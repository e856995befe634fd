/*
 * Sends a share notification for the current session: the request carries the session token,
 * business id and device identifier, and the api call's Single is returned without any response
 * handling here.
 */
package com.garrevio.whitelabel.logic.usecases;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.model.SessionStore;

import rx.Single;

public final class UCFacebookShare extends UseCase<Void, Void> {
    public UCFacebookShare(final UseCaseDependencies dependencies) {
        super(dependencies, "facebookShare.json");
    }

    @Override
    public Single<Void> run(final Void parameter) {
        Request request = new Request();
        // The session store is fetched on each run, so the token sent is the one current when run
        // is called, not when the use case was built.
        SessionStore sessionStore = this.sessionStore.get();
        request.sessionToken = sessionStore.getSessionToken();
        request.businessId = endpoints.businessId;
        request.deviceIdentifier = endpoints.deviceIdentifier;
        onRequestPrepared(request);
        return api.facebookShare(getEndpointUrl(), request);
    }

    @Keep
    public static final class Request {
        @Keep
        String platform = "android";
        int businessId;
        String deviceIdentifier;
        String sessionToken;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public BaseResult result;
    }
}
