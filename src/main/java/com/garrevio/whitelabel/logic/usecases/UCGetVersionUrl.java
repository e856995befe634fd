/*
 * Asks the server where the api version lives and stores the returned domain and URL in endpoints;
 * the Single emits null once that is done.
 */
package com.garrevio.whitelabel.logic.usecases;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.logic.BaseResult;

import rx.Single;

public class UCGetVersionUrl extends UseCase<Void, Void> {

    public UCGetVersionUrl(UseCaseDependencies dependencies) {
        super(dependencies, "mobile_api/getVersionURL.json");
    }

    @Override
    public Single<Void> run(Void ignore) {
        Request request = new Request();
        onRequestPrepared(request);

        // The path passed to super is not sent with this call, since the api method takes only the
        // request.
        return api.getVersionUrl(request)
                .map(response -> handleVersionResponse(response));
    }

    private Void handleVersionResponse(Response response) {
        onResponseReceived(response);

        // Response does not extend BaseResponse, so no force-upgrade check or token storing
        // happens here; a null result throws NullPointerException on this line.
        Response.Result r = response.result;
        endpoints.setVersionUrl(r.apiVersionDomain, r.apiVersionURL);

        return null;
    }

    @Keep
    public static final class Response {
        public Result result;

        @Keep
        public static class Result extends BaseResult {
            String apiVersionDomain;
            String apiVersionURL;
        }
    }

    @Keep
    public final static class Request {
        public int apiVersion = 2; // what api you speaking mate?!
    }
}
