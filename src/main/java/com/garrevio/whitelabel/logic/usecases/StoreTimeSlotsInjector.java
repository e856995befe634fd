/*
 * Gives a UCGetStoreTimeSlots its business and storeSelection fields from a BusinessProfile
 * provider and a StoreDeliveryCache provider. Both providers are held from construction, and the
 * static create passes them through in the same order.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

public final class StoreTimeSlotsInjector implements dagger.MembersInjector<UCGetStoreTimeSlots> {
  private final javax.inject.Provider<BusinessProfile> sessionStoreProvider;

  private final javax.inject.Provider<StoreDeliveryCache> storeRepositoryProvider;

  public StoreTimeSlotsInjector(
      javax.inject.Provider<BusinessProfile> sessionStoreProvider,
      javax.inject.Provider<StoreDeliveryCache> storeRepositoryProvider) {
    // Active only with Java assertions enabled; otherwise a null provider is kept and fails later,
    // when injectMembers calls get on it.
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert storeRepositoryProvider != null;
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  public static dagger.MembersInjector<UCGetStoreTimeSlots> create(
      javax.inject.Provider<BusinessProfile> sessionStoreProvider,
      javax.inject.Provider<StoreDeliveryCache> storeRepositoryProvider) {
    return new StoreTimeSlotsInjector(sessionStoreProvider, storeRepositoryProvider);
  }

  @Override
  public void injectMembers(UCGetStoreTimeSlots instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call queries both providers again, business first; if the second provider throws,
    // business is already set.
    instance.business = sessionStoreProvider.get();
    instance.storeSelection = storeRepositoryProvider.get();
  }
}
