/*
 * Sets UCUserRegisterFCM's userProfile from a UserPrefs provider and businessConfig from a
 * BusinessProfile provider. Both providers are asked for a value on each injectMembers call.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserRegisterFCMMembersInjector implements MembersInjector<UCUserRegisterFCM> {
  /**
   * Match these providers by type: profileProvider yields UserPrefs, and sessionProvider yields
   * BusinessProfile.
   */
  private final Provider<UserPrefs> profileProvider;
  private final Provider<BusinessProfile> sessionProvider;

  public UserRegisterFCMMembersInjector(Provider<UserPrefs> profileProvider, Provider<BusinessProfile> sessionProvider) {  
    // These checks are asserts and are active only when assertions are enabled.
    assert profileProvider != null;
    this.profileProvider = profileProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<UCUserRegisterFCM> create(Provider<UserPrefs> profileProvider, Provider<BusinessProfile> sessionProvider) {  
      return new UserRegisterFCMMembersInjector(profileProvider, sessionProvider);
  }

  @Override
  public void injectMembers(UCUserRegisterFCM instance) {
    // A null target is rejected before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userProfile = profileProvider.get();
    instance.businessConfig = sessionProvider.get();
  }
}
