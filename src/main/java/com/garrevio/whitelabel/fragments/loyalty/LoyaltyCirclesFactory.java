package com.garrevio.whitelabel.fragments.loyalty;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the two injected fields of LoyaltyCircles from its providers.
 */
public final class LoyaltyCirclesFactory implements MembersInjector<LoyaltyCircles> {
    private final Provider<BusinessProfile> businessProfileProvider;
    private final Provider<StoreDeliveryCache> orderRepositoryProvider;

    public LoyaltyCirclesFactory(
            Provider<BusinessProfile> businessProfileProvider,
            Provider<StoreDeliveryCache> orderRepositoryProvider) {
        // Assertions only run when enabled, so otherwise a null provider is accepted here.
        assert businessProfileProvider != null;
        this.businessProfileProvider = businessProfileProvider;
        assert orderRepositoryProvider != null;
        this.orderRepositoryProvider = orderRepositoryProvider;
    }

    public static MembersInjector<LoyaltyCircles> create(
            Provider<BusinessProfile> businessProfileProvider,
            Provider<StoreDeliveryCache> orderRepositoryProvider) {
        return new LoyaltyCirclesFactory(businessProfileProvider, orderRepositoryProvider);
    }

    @Override
    public void injectMembers(LoyaltyCircles instance) {
        // A null instance is rejected before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call takes fresh values from the providers.
        instance.loyaltySettings = businessProfileProvider.get();
        instance.orderRepository = orderRepositoryProvider.get();
    }
}
