package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the formatter and helper fields of PastOrderLineViewHolder.
 */
public final class PastOrderLineViewHolderInjector implements MembersInjector<PastOrderLineViewHolder> {
    private final Provider<BusinessProfile> formatterProvider;

    private final Provider<StoreDeliveryCache> helperProvider;

    /**
     * Assertions may be off, so a null provider is caught only at get().
     */
    public PastOrderLineViewHolderInjector(Provider<BusinessProfile> formatterProvider, Provider<StoreDeliveryCache> helperProvider) {
        assert formatterProvider != null;
        this.formatterProvider = formatterProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    public static MembersInjector<PastOrderLineViewHolder> create(Provider<BusinessProfile> formatterProvider, Provider<StoreDeliveryCache> helperProvider) {
        return new PastOrderLineViewHolderInjector(formatterProvider, helperProvider);
    }

    @Override
    public void injectMembers(PastOrderLineViewHolder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.formatter = formatterProvider.get();
        instance.helper = helperProvider.get();
    }
}
