/*
 * Dagger-style members injector that fills the business and storeSelection fields of an already
 * built UCBeaconUpdate, whose own constructor sets neither. Both providers are kept from
 * construction, and each injectMembers call asks each one for a value.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BeaconUpdateMembersInjector implements MembersInjector<UCBeaconUpdate> {
  private final Provider<BusinessProfile> businessProvider;

  private final Provider<StoreDeliveryCache> storeSelectionProvider;

  public BeaconUpdateMembersInjector(
      Provider<BusinessProfile> businessProvider,
      Provider<StoreDeliveryCache> storeSelectionProvider) {
    // Assertions run only when they are enabled, so otherwise a null provider is stored here and
    // surfaces only when injectMembers calls get().
    assert businessProvider != null;
    this.businessProvider = businessProvider;
    assert storeSelectionProvider != null;
    this.storeSelectionProvider = storeSelectionProvider;
  }

  @Override
  public void injectMembers(UCBeaconUpdate instance) {
    // The null target is rejected before either provider is queried, and business is set before
    // storeSelection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.business = businessProvider.get();
    instance.storeSelection = storeSelectionProvider.get();
  }

  public static MembersInjector<UCBeaconUpdate> create(Provider<BusinessProfile> businessProvider, Provider<StoreDeliveryCache> storeSelectionProvider) {
    return new BeaconUpdateMembersInjector(businessProvider, storeSelectionProvider);
  }
}
