/*
 * Takes a BusinessProfile provider and a StoreDeliveryCache provider once, through the constructor
 * or create. Each injectMembers call then asks both for a value and writes the results into the
 * view holder.
 */
package com.garrevio.whitelabel.fragments.menu;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

/**
 * Assigns the businessProfile and storeDeliveryCache fields of a BasketLineViewHolder, which hold the
 * provided objects, not providers.
 */
public final class BasketLineMembersInjector implements dagger.MembersInjector<BasketLineViewHolder> {
  private final javax.inject.Provider<BusinessProfile> businessProfileProvider;
  private final javax.inject.Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  public BasketLineMembersInjector(
      javax.inject.Provider<BusinessProfile> businessProfileProvider, javax.inject.Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    // These checks run only when Java assertions are enabled. When they are off, a null provider
    // is kept and fails with a NullPointerException at injection time.
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
  }

  public static dagger.MembersInjector<BasketLineViewHolder> create(
      javax.inject.Provider<BusinessProfile> businessProfileProvider, javax.inject.Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    return new BasketLineMembersInjector(businessProfileProvider, storeDeliveryCacheProvider);
  }

  @Override
  public void injectMembers(BasketLineViewHolder instance) {
    // A null target is refused before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether rows share one object depends on how the
    // provider is scoped.
    instance.businessProfile = businessProfileProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
  }
}
