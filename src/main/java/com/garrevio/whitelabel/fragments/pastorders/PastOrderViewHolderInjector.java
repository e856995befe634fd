package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the formatter and helper fields of PastOrderViewHolder.
 */
public final class PastOrderViewHolderInjector implements MembersInjector<PastOrderViewHolder> {
    private final Provider<BusinessProfile> formatterProvider;

    private final Provider<StoreDeliveryCache> helperProvider;

    /**
     * Asserts run only when enabled, so a null provider otherwise fails at get().
     */
    public PastOrderViewHolderInjector(Provider<BusinessProfile> formatterProvider, Provider<StoreDeliveryCache> helperProvider) {
        assert formatterProvider != null;
        this.formatterProvider = formatterProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    public static MembersInjector<PastOrderViewHolder> create(Provider<BusinessProfile> formatterProvider, Provider<StoreDeliveryCache> helperProvider) {
        return new PastOrderViewHolderInjector(formatterProvider, helperProvider);
    }

    @Override
    public void injectMembers(PastOrderViewHolder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.formatter = formatterProvider.get();
        instance.helper = helperProvider.get();
    }
}
