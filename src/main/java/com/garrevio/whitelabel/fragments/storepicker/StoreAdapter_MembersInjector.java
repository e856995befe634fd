/*
 * Injects four collaborators into a StoreAdapter: a BusinessProfile, a StoreDeliveryCache, a
 * ThemeConfig and a BasketStore, each drawn from its own provider. The providers are captured
 * once, by the constructor or the static create factory. injectMembers reads all four on every
 * call in a fixed order, so a provider that builds new objects gives each adapter its own
 * instance.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreAdapter_MembersInjector implements MembersInjector<StoreAdapter> {
    private final Provider<BusinessProfile> storeRepositoryProvider;

    private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

    private final Provider<ThemeConfig> themeProvider;

    private final Provider<BasketStore> basketStoreProvider;

    public StoreAdapter_MembersInjector(
            Provider<BusinessProfile> storeRepositoryProvider,
            Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
            Provider<ThemeConfig> themeProvider,
            Provider<BasketStore> basketStoreProvider) {
        // Guarded only by assert, so with assertions off a null provider is accepted here and
        // fails later on get.
        assert storeRepositoryProvider != null;
        this.storeRepositoryProvider = storeRepositoryProvider;
        assert storeDeliveryCacheProvider != null;
        this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
        assert themeProvider != null;
        this.themeProvider = themeProvider;
        assert basketStoreProvider != null;
        this.basketStoreProvider = basketStoreProvider;
    }

    public static MembersInjector<StoreAdapter> create(
            Provider<BusinessProfile> storeRepositoryProvider,
            Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
            Provider<ThemeConfig> themeProvider,
            Provider<BasketStore> basketStoreProvider) {
        // Factory form of the constructor; it adds no checks of its own.
        return new StoreAdapter_MembersInjector(storeRepositoryProvider, storeDeliveryCacheProvider, themeProvider, basketStoreProvider);
    }

    @Override
    public void injectMembers(StoreAdapter instance) {
        // A null adapter is refused with a NullPointerException before any field is written or any
        // provider consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // By type: deliveryConfig gets the BusinessProfile, storeDeliveryCache the StoreDeliveryCache,
        // theme the ThemeConfig and basketStore the BasketStore.
        instance.deliveryConfig = storeRepositoryProvider.get();
        instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
        instance.theme = themeProvider.get();
        instance.basketStore = basketStoreProvider.get();
    }
}
