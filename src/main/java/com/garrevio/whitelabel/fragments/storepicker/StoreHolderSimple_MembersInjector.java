/*
 * Fills a StoreAdapter.StoreHolderSimple with a BusinessProfile, placed in its deliveryConfig
 * field, and the WhitelabelApp, both taken from providers held since construction.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.business.profile.BusinessProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreHolderSimple_MembersInjector implements MembersInjector<StoreAdapter.StoreHolderSimple> {
    private final Provider<BusinessProfile> storeRepositoryProvider;
    private final Provider<WhitelabelApp> appProvider;

    public StoreHolderSimple_MembersInjector(
            Provider<BusinessProfile> storeRepositoryProvider,
            Provider<WhitelabelApp> appProvider) {
        // With assertions disabled, nulls are stored as given and fail only when injectMembers
        // calls get.
        assert storeRepositoryProvider != null;
        this.storeRepositoryProvider = storeRepositoryProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    public static MembersInjector<StoreAdapter.StoreHolderSimple> create(
            Provider<BusinessProfile> storeRepositoryProvider,
            Provider<WhitelabelApp> appProvider) {
        // Static factory equivalent to calling the constructor directly.
        return new StoreHolderSimple_MembersInjector(storeRepositoryProvider, appProvider);
    }

    @Override
    public void injectMembers(StoreAdapter.StoreHolderSimple instance) {
        // A null holder throws before either provider's get is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.deliveryConfig = storeRepositoryProvider.get();
        instance.app = appProvider.get();
    }
}
