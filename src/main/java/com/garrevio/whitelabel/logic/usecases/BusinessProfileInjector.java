/*
 * Fills the business field of a UCGetBusinessProfile with a BusinessProfile from the provider;
 * create and the constructor just keep that provider for later injections.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.business.profile.BusinessProfile;

public final class BusinessProfileInjector implements dagger.MembersInjector<UCGetBusinessProfile> {
  private final javax.inject.Provider<BusinessProfile> sessionStoreProvider;

  public BusinessProfileInjector(javax.inject.Provider<BusinessProfile> sessionStoreProvider) {
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  public static dagger.MembersInjector<UCGetBusinessProfile> create(
      javax.inject.Provider<BusinessProfile> sessionStoreProvider) {
    return new BusinessProfileInjector(sessionStoreProvider);
  }

  @Override
  public void injectMembers(UCGetBusinessProfile instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so each injected instance gets whatever
    // BusinessProfile it yields at that moment.
    instance.business = sessionStoreProvider.get();
  }
}
