/*
 * Injects a StoreAdapter.StoreHolderWithLogo with three values: a Picasso instance, a
 * BusinessProfile stored as deliveryConfig, and the WhitelabelApp. Providers are captured by the
 * constructor or create, and each injectMembers call pulls from all three in that order.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreHolderWithLogo_MembersInjector implements MembersInjector<StoreAdapter.StoreHolderWithLogo> {
    private final Provider<Picasso> picassoProvider;
    private final Provider<BusinessProfile> storeRepositoryProvider;
    private final Provider<WhitelabelApp> appProvider;

    public StoreHolderWithLogo_MembersInjector(
            Provider<Picasso> picassoProvider,
            Provider<BusinessProfile> storeRepositoryProvider,
            Provider<WhitelabelApp> appProvider) {
        // Each assert fires only when assertions are enabled; otherwise a null provider is kept
        // and fails on its first get.
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
        assert storeRepositoryProvider != null;
        this.storeRepositoryProvider = storeRepositoryProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    public static MembersInjector<StoreAdapter.StoreHolderWithLogo> create(
            Provider<Picasso> picassoProvider,
            Provider<BusinessProfile> storeRepositoryProvider,
            Provider<WhitelabelApp> appProvider) {
        return new StoreHolderWithLogo_MembersInjector(picassoProvider, storeRepositoryProvider, appProvider);
    }

    @Override
    public void injectMembers(StoreAdapter.StoreHolderWithLogo instance) {
        // A null holder throws at once, so nothing is partly injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // If an earlier get throws, later fields stay unset; the order is picasso, then
        // deliveryConfig, then app.
        instance.picasso = picassoProvider.get();
        instance.deliveryConfig = storeRepositoryProvider.get();
        instance.app = appProvider.get();
    }
}
