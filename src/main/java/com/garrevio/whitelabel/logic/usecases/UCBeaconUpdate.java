/*
 * Builds a beacon enter or exit request for the currently selected store and sends it through the
 * inherited api, returning that call's Single.
 */
package com.garrevio.whitelabel.logic.usecases;

import android.support.annotation.Keep;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import rx.Single;

public final class UCBeaconUpdate extends UseCase<Boolean, Void> {

    BusinessProfile business;
    StoreDeliveryCache storeSelection;

    @Override
    public Single<Void> run(final Boolean enter) {
        final Request request = new Request();
        request.businessId = business.businessId;
        request.deviceIdentifier = endpoints.deviceIdentifier;
        final StoreDelivery store = storeSelection.selectedStore;
        if (store != null) {
            request.storeId = store.storeId;
            // The Boolean is unboxed here, so a null argument throws instead of being sent; true
            // becomes 1 and false becomes 0.
            request.enter = enter ? 1 : 0;
            onRequestPrepared(request);
            return api.beaconUpdate(getEndpointUrl(), request);
        } else {
            // With no selected store nothing is sent, and the failure reaches the subscriber
            // through the Single instead of being thrown.
            return Single.error(new NullPointerException("updating beacon for null store!"));
        }
    }

    /**
     * Passes null dependencies and no endpoint name to the superclass; business and storeSelection
     * are filled afterwards by BeaconUpdateMembersInjector.
     */
    protected UCBeaconUpdate() {
        super(null, null);
    }

    @Keep
    public static final class Request {
        @Keep
        String appVersion = "1.7.27";
        int businessId;
        String deviceIdentifier;
        int storeId;
        int enter;
    }
}
