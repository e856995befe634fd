/*
 * Copies one value from each of four providers into the matching fields of a StoreAdapterForTable.
 * The providers are fixed at construction, directly or through create, and injectMembers may run
 * any number of times, asking every provider afresh on each call. Matching is by type:
 * storeRepositoryProvider fills businessProfile, locationProvider fills storeDeliveryCache and
 * appConfigProvider fills themeConfig.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreAdapterForTable_MembersInjector implements MembersInjector<StoreAdapterForTable> {
    private final Provider<BusinessProfile> storeRepositoryProvider;

    private final Provider<StoreDeliveryCache> locationProvider;

    private final Provider<ThemeConfig> appConfigProvider;

    private final Provider<BasketStore> basketProvider;

    public StoreAdapterForTable_MembersInjector(
            Provider<BusinessProfile> storeRepositoryProvider,
            Provider<StoreDeliveryCache> locationProvider,
            Provider<ThemeConfig> appConfigProvider,
            Provider<BasketStore> basketProvider) {
        // These checks run only with JVM assertions enabled; otherwise a null provider is stored
        // and surfaces as a NullPointerException at the first injectMembers call.
        assert storeRepositoryProvider != null;
        this.storeRepositoryProvider = storeRepositoryProvider;
        assert locationProvider != null;
        this.locationProvider = locationProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
        assert basketProvider != null;
        this.basketProvider = basketProvider;
    }

    public static MembersInjector<StoreAdapterForTable> create(
            Provider<BusinessProfile> storeRepositoryProvider,
            Provider<StoreDeliveryCache> locationProvider,
            Provider<ThemeConfig> appConfigProvider,
            Provider<BasketStore> basketProvider) {
        return new StoreAdapterForTable_MembersInjector(storeRepositoryProvider, locationProvider, appConfigProvider, basketProvider);
    }

    @Override
    public void injectMembers(StoreAdapterForTable instance) {
        // Rejects a null target before any provider is asked, so no get call happens for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.businessProfile = storeRepositoryProvider.get();
        instance.storeDeliveryCache = locationProvider.get();
        instance.themeConfig = appConfigProvider.get();
        instance.basketStore = basketProvider.get();
    }
}
