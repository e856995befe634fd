/*
 * Sets StoreSelectionUseCase's four injected fields from four providers, one provider per field.
 * The constructor and create only keep the providers. Each injectMembers call then asks every
 * provider for a value and assigns it to its field, so the values are fetched when injection
 * happens, not when the injector is built.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the four fields that chooseStore reads: businessProfile, basketStore, storeDeliveryCache and
 * selectedStoreHolder.
 */
public final class StoreSelectionUseCaseMembersInjector implements MembersInjector<StoreSelectionUseCase> {
    private final Provider<BusinessProfile> businessProfileProvider;
    private final Provider<BasketStore> basketStoreProvider;
    private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;
    private final Provider<UCUserChangeSelectedStore> selectedStoreProvider;

    public StoreSelectionUseCaseMembersInjector(Provider<BusinessProfile> businessProfileProvider, Provider<BasketStore> basketStoreProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<UCUserChangeSelectedStore> selectedStoreProvider) {
        // These checks are Java asserts, so they run only when assertions are enabled. Otherwise a
        // null provider only fails later, when injectMembers calls get on it.
        assert businessProfileProvider != null;
        this.businessProfileProvider = businessProfileProvider;
        assert basketStoreProvider != null;
        this.basketStoreProvider = basketStoreProvider;
        assert storeDeliveryCacheProvider != null;
        this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
        assert selectedStoreProvider != null;
        this.selectedStoreProvider = selectedStoreProvider;
    }

    /**
     * This factory just forwards to the constructor and returns the injector typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<StoreSelectionUseCase> create(Provider<BusinessProfile> businessProfileProvider, Provider<BasketStore> basketStoreProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<UCUserChangeSelectedStore> selectedStoreProvider) {
        return new StoreSelectionUseCaseMembersInjector(businessProfileProvider, basketStoreProvider, storeDeliveryCacheProvider, selectedStoreProvider);
    }

    @Override
    public void injectMembers(StoreSelectionUseCase instance) {
        // A null target is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are read in field order. If one throws, the fields assigned before it keep
        // their new values.
        instance.businessProfile = businessProfileProvider.get();
        instance.basketStore = basketStoreProvider.get();
        instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
        instance.selectedStoreHolder = selectedStoreProvider.get();
    }
}
