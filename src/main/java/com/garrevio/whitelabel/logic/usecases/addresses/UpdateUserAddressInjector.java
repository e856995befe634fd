/*
 * Copies a BusinessProfile into UCUpdateUserAddress.businessProfile from a provider held since
 * construction; create is a static wrapper around the constructor.
 */
package com.garrevio.whitelabel.logic.usecases.addresses;

import com.garrevio.whitelabel.business.profile.BusinessProfile;

/**
 * Sets the businessProfile field of a UCUpdateUserAddress from the BusinessProfile provider, queried on
 * every injection.
 */
public final class UpdateUserAddressInjector implements dagger.MembersInjector<UCUpdateUserAddress> {
  private final javax.inject.Provider<BusinessProfile> businessProfileProvider;

  public UpdateUserAddressInjector(javax.inject.Provider<BusinessProfile> businessProfileProvider) {
    // Evaluated only when Java assertions are enabled; otherwise a null provider fails later, at
    // injection.
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
  }

  public static dagger.MembersInjector<UCUpdateUserAddress> create(
      javax.inject.Provider<BusinessProfile> businessProfileProvider) {
    return new UpdateUserAddressInjector(businessProfileProvider);
  }

  @Override
  public void injectMembers(UCUpdateUserAddress instance) {
    // A null target throws before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.businessProfile = businessProfileProvider.get();
  }
}
