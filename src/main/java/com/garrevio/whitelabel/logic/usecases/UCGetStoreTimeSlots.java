/*
 * Fetches delivery or collection time slots for the selected store. createRequest sets the order
 * method, and run then fills the session token, iso8601 flag, business id and store id on that
 * request. run returns the api Single with side effects attached, passing the Response through
 * unchanged.
 */
package com.garrevio.whitelabel.logic.usecases;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.model.OrderType;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import java.util.TreeMap;

import rx.Single;

public class UCGetStoreTimeSlots extends UseCase<UCGetStoreTimeSlots.Request, UCGetStoreTimeSlots.Response> {

    StoreDeliveryCache storeSelection;
    BusinessProfile business;

    public UCGetStoreTimeSlots(UseCaseDependencies dependencies) {
        super(dependencies, "getStoreTimeSlots.json");

        AppComponentHolder.getComponent().inject(this);
    }

    @Keep
    public static final class Request {
        public String sessionToken;
        public int businessId;
        public int storeId;
        public String method;
        public boolean iso8601;
    }

    @Keep
    public static final class Response extends BaseResponse {
        public TimeSlotsResult result;
    }

    @Keep
    public static final class TimeSlotsResult extends BaseResult {
        /**
         * Arrays of TreeMap, so each slot's keys come out in sorted string order.
         */
        public TreeMap<String, String>[] timeSlots;
        public TreeMap<String, String>[] unavailable;
    }

    @Override
    public Single<Response> run(Request ts) {
        SessionStore sessionStore = this.sessionStore.get();
        ts.sessionToken = sessionStore.getSessionToken();
        ts.iso8601 = true;
        ts.businessId = business.businessId;

        StoreDelivery store = storeSelection.selectedStore;
        if (store != null) {
            ts.storeId = store.storeId;
            onRequestPrepared(ts);

            // doOnSuccess only runs side effects; the Response reaches the subscriber even on a
            // forced upgrade or a false status, so callers must check result themselves.
            return api.getStoreTimeSlots(getEndpointUrl(), ts)
                    .doOnSuccess(this::onTimeSlotsReceived);

        } else {
            return Single.error(new NullPointerException("no store selected"));
        }
    }

    private void onTimeSlotsReceived(Response response) {
        onResponseReceived(response);
        // The force-upgrade result is discarded here, and the session token is stored regardless.
        checkForceUpgrade(response);
        storeSessionToken(response);
    }

    public static Request createRequest(boolean deliveries) {
        Request ts = new Request();
        // For example, createRequest(true) gets the DELIVERY label and createRequest(false) the
        // COLLECTION label; the other fields stay unset until run fills them.
        ts.method = OrderType.toLabel(deliveries ? OrderType.DELIVERY : OrderType.COLLECTION);
        return ts;
    }
}
