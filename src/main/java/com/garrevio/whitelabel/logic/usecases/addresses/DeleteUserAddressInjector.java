/*
 * Copies a BusinessProfile into UCDeleteUserAddress.businessProfile. The single provider comes
 * from the constructor or from create, which forwards its argument unchanged.
 */
package com.garrevio.whitelabel.logic.usecases.addresses;

import com.garrevio.whitelabel.business.profile.BusinessProfile;

/**
 * Sets the businessProfile field of a UCDeleteUserAddress from the BusinessProfile provider, queried on
 * every injection.
 */
public final class DeleteUserAddressInjector implements dagger.MembersInjector<UCDeleteUserAddress> {
  private final javax.inject.Provider<BusinessProfile> businessProfileProvider;

  public DeleteUserAddressInjector(javax.inject.Provider<BusinessProfile> businessProfileProvider) {
    // This check runs only with Java assertions enabled.
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
  }

  public static dagger.MembersInjector<UCDeleteUserAddress> create(
      javax.inject.Provider<BusinessProfile> businessProfileProvider) {
    return new DeleteUserAddressInjector(businessProfileProvider);
  }

  @Override
  public void injectMembers(UCDeleteUserAddress instance) {
    // Refuses a null target before asking the provider for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.businessProfile = businessProfileProvider.get();
  }
}
