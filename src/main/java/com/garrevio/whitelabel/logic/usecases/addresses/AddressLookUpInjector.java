/*
 * Copies a BusinessProfile into UCAddressLookUp.businessProfile. One provider is kept from the
 * constructor or create and is read on each injectMembers call.
 */
package com.garrevio.whitelabel.logic.usecases.addresses;

import com.garrevio.whitelabel.business.profile.BusinessProfile;

/**
 * Sets the businessProfile field of a UCAddressLookUp from the BusinessProfile provider, queried on
 * every injection.
 */
public final class AddressLookUpInjector implements dagger.MembersInjector<UCAddressLookUp> {
  private final javax.inject.Provider<BusinessProfile> businessProfileProvider;

  public AddressLookUpInjector(javax.inject.Provider<BusinessProfile> businessProfileProvider) {
    // Enforced only when assertions are enabled.
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
  }

  public static dagger.MembersInjector<UCAddressLookUp> create(
      javax.inject.Provider<BusinessProfile> businessProfileProvider) {
    return new AddressLookUpInjector(businessProfileProvider);
  }

  @Override
  public void injectMembers(UCAddressLookUp instance) {
    // A null target throws here, before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.businessProfile = businessProfileProvider.get();
  }
}
