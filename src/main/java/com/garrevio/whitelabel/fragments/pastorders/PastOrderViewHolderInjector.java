package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the formatter and storeDeliveryCache fields of PastOrderViewHolder.
 */
public final class PastOrderViewHolderInjector implements MembersInjector<PastOrderViewHolder> {
    private final Provider<BusinessProfile> formatterProvider;

    private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

    /**
     * Asserts run only when enabled, so a null provider otherwise fails at get().
     */
    public PastOrderViewHolderInjector(Provider<BusinessProfile> formatterProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        assert formatterProvider != null;
        this.formatterProvider = formatterProvider;
        assert storeDeliveryCacheProvider != null;
        this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    }

    public static MembersInjector<PastOrderViewHolder> create(Provider<BusinessProfile> formatterProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        return new PastOrderViewHolderInjector(formatterProvider, storeDeliveryCacheProvider);
    }

    @Override
    public void injectMembers(PastOrderViewHolder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.formatter = formatterProvider.get();
        instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    }
}
