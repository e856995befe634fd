/*
 * Supplies LoyaltyCircles with its two injected fields: create wraps the providers, and
 * injectMembers pulls a value from each provider and writes it straight into the instance's
 * package-visible fields. It must run before LoyaltyCircles reads either field, which its
 * constructor arranges by injecting first.
 */
package com.garrevio.whitelabel.fragments.loyalty;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoyaltyCirclesFactory implements MembersInjector<LoyaltyCircles> {
    private final Provider<BusinessProfile> businessProfileProvider;
    private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

    public LoyaltyCirclesFactory(
            Provider<BusinessProfile> businessProfileProvider,
            Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        assert businessProfileProvider != null;
        this.businessProfileProvider = businessProfileProvider;
        assert storeDeliveryCacheProvider != null;
        this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    }

    public static MembersInjector<LoyaltyCircles> create(
            Provider<BusinessProfile> businessProfileProvider,
            Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
        return new LoyaltyCirclesFactory(businessProfileProvider, storeDeliveryCacheProvider);
    }

    @Override
    public void injectMembers(LoyaltyCircles instance) {
        // Rejects a null target with an explicit message before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the providers again; whether the same objects come back depends on how
        // those providers are scoped.
        instance.loyaltySettings = businessProfileProvider.get();
        instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    }
}
