/*
 * Fetches the tables of the currently selected store. run fills the caller's Request with the
 * session token and store id. handleTablesResponse returns the full Response on success and null
 * on a forced upgrade or a failed status, so subscribers must treat null as failure.
 */
package com.garrevio.whitelabel.logic.usecases;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import rx.Single;

public class UCGetStoreTables extends UseCase<UCGetStoreTables.Request, UCGetStoreTables.Response> {

    StoreDeliveryCache storeSelection;
    BusinessProfile business;

    public UCGetStoreTables(UseCaseDependencies dependencies) {
        super(dependencies, "getStoreTables.json");

        // Injection after super fills storeSelection and business before run reads them.
        AppComponentHolder.getComponent().inject(this);
    }

    @Keep
    public static final class Request {
        public String sessionToken;
        public int storeId;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public TablesResult result;
    }

    @Keep
    public static final class TablesResult extends BaseResult {
        public JTable[] tables;
    }

    @Keep
    public static final class JTable {
        public String name;
        public int places;
    }

    @Override
    public Single<Response> run(Request request) {
        SessionStore sessionStore = this.sessionStore.get();
        // The passed Request is mutated in place, so any sessionToken or storeId the caller set is
        // overwritten.
        request.sessionToken = sessionStore.getSessionToken();

        StoreDelivery store = storeSelection.selectedStore;
        if (store != null) {
            request.storeId = store.storeId;
            onRequestPrepared(request);

            return api.getStoreTables(getEndpointUrl(), request)
                    .map(this::handleTablesResponse);
        } else {
            // With no selected store nothing is sent, and the Single fails with this exception.
            return Single.error(new NullPointerException("no store selected"));
        }
    }

    private Response handleTablesResponse(Response response) {
        onResponseReceived(response);

        boolean forceUpgrade = checkForceUpgrade(response);
        if (forceUpgrade) {
            return null;
        }

        // The session token is stored even when the status is false; only a forced upgrade skips
        // storing it.
        storeSessionToken(response);
        if (response.result.status) {
            return response;
        } else {
            return null;
        }
    }
}
