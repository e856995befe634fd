package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the formatter and storeDeliveryCache fields of PastOrderLineViewHolder.
 */
public final class PastOrderLineViewHolderInjector implements MembersInjector<PastOrderLineViewHolder> {
    private final Provider<BusinessProfile> formatterProvider;

    private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

    /**
     * Assertions may be off, so a null provider is caught only at get().
     */
    public PastOrderLineViewHolderInjector(Provider<BusinessProfile> formatterProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        assert formatterProvider != null;
        this.formatterProvider = formatterProvider;
        assert storeDeliveryCacheProvider != null;
        this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    }

    public static MembersInjector<PastOrderLineViewHolder> create(Provider<BusinessProfile> formatterProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        return new PastOrderLineViewHolderInjector(formatterProvider, storeDeliveryCacheProvider);
    }

    @Override
    public void injectMembers(PastOrderLineViewHolder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.formatter = formatterProvider.get();
        instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    }
}
