/*
 * Dagger MembersInjector for PastOrderViewHolder. It holds two javax.inject providers, and each
 * time injectMembers runs it fetches a value from each and writes it to the holder's
 * package-visible field, replacing any earlier value.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the businessProfile and storeDeliveryCache fields of PastOrderViewHolder.
 */
public final class PastOrderViewHolderInjector implements MembersInjector<PastOrderViewHolder> {
    private final Provider<BusinessProfile> businessProfileProvider;

    private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

    public PastOrderViewHolderInjector(Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        // Assertions, when enabled, reject null providers here.
        assert businessProfileProvider != null;
        this.businessProfileProvider = businessProfileProvider;
        assert storeDeliveryCacheProvider != null;
        this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    }

    /**
     * Returns a fresh injector typed as MembersInjector.
     */
    public static MembersInjector<PastOrderViewHolder> create(Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        return new PastOrderViewHolderInjector(businessProfileProvider, storeDeliveryCacheProvider);
    }

    @Override
    public void injectMembers(PastOrderViewHolder instance) {
        // Rejects a null holder before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // businessProfile is set first, then storeDeliveryCache; the two are independent.
        instance.businessProfile = businessProfileProvider.get();
        instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    }
}
