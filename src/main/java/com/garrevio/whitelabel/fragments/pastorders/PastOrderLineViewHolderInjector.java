/*
 * Holds two javax.inject providers for the dagger MembersInjector contract. Each injectMembers
 * call asks both providers for a value, so every new holder costs two provider lookups.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the businessProfile and storeDeliveryCache fields of PastOrderLineViewHolder.
 */
public final class PastOrderLineViewHolderInjector implements MembersInjector<PastOrderLineViewHolder> {
    private final Provider<BusinessProfile> businessProfileProvider;

    private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

    public PastOrderLineViewHolderInjector(Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        // Null providers are caught here only when assertions are enabled.
        assert businessProfileProvider != null;
        this.businessProfileProvider = businessProfileProvider;
        assert storeDeliveryCacheProvider != null;
        this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    }

    /**
     * Returns a fresh injector typed as MembersInjector.
     */
    public static MembersInjector<PastOrderLineViewHolder> create(Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        return new PastOrderLineViewHolderInjector(businessProfileProvider, storeDeliveryCacheProvider);
    }

    @Override
    public void injectMembers(PastOrderLineViewHolder instance) {
        // A null holder throws before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // businessProfile is set first, then storeDeliveryCache; the two assignments are
        // independent and overwrite any earlier values.
        instance.businessProfile = businessProfileProvider.get();
        instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    }
}
