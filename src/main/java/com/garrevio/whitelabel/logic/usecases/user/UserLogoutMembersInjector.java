/*
 * Sets UCUserLogout's two fields from providers kept since construction. Each injectMembers call
 * asks each provider for a value once, userProfile first and then addressDetails.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills userProfile (UserPrefs) and addressDetails (AddressDetails, from addressDetailsProvider) on
 * UCUserLogout.
 */
public final class UserLogoutMembersInjector implements MembersInjector<UCUserLogout> {
  private final Provider<UserPrefs> profileProvider;
  private final Provider<AddressDetails> addressDetailsProvider;

  public UserLogoutMembersInjector(Provider<UserPrefs> profileProvider, Provider<AddressDetails> addressDetailsProvider) {  
    // The asserts take effect only when assertions are enabled.
    assert profileProvider != null;
    this.profileProvider = profileProvider;
    assert addressDetailsProvider != null;
    this.addressDetailsProvider = addressDetailsProvider;
  }

  public static MembersInjector<UCUserLogout> create(Provider<UserPrefs> profileProvider, Provider<AddressDetails> addressDetailsProvider) {  
      return new UserLogoutMembersInjector(profileProvider, addressDetailsProvider);
  }

  @Override
  public void injectMembers(UCUserLogout instance) {
    // A null target is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If profileProvider throws, addressDetails is left unchanged because it is assigned after
    // this line.
    instance.userProfile = profileProvider.get();
    instance.addressDetails = addressDetailsProvider.get();
  }
}
