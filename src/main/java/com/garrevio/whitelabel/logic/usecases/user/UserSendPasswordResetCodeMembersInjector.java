/*
 * Sets UCUserSendPasswordResetCode's businessConfig from a BusinessProfile provider and
 * userProfile from a UserPrefs provider. Each injectMembers call asks the providers for values in
 * that order.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserSendPasswordResetCodeMembersInjector implements MembersInjector<UCUserSendPasswordResetCode> {
  /**
   * sessionProvider yields the BusinessProfile and profileProvider the UserPrefs, so match them by
   * type rather than by name.
   */
  private final Provider<BusinessProfile> sessionProvider;
  private final Provider<UserPrefs> profileProvider;

  public UserSendPasswordResetCodeMembersInjector(Provider<BusinessProfile> sessionProvider, Provider<UserPrefs> profileProvider) {  
    // Asserts only, so they do nothing unless assertions are enabled.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert profileProvider != null;
    this.profileProvider = profileProvider;
  }

  public static MembersInjector<UCUserSendPasswordResetCode> create(Provider<BusinessProfile> sessionProvider, Provider<UserPrefs> profileProvider) {  
      return new UserSendPasswordResetCodeMembersInjector(sessionProvider, profileProvider);
  }

  @Override
  public void injectMembers(UCUserSendPasswordResetCode instance) {
    if (instance == null) {
      // A null target fails with a NullPointerException before any provider is read.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.businessConfig = sessionProvider.get();
    instance.userProfile = profileProvider.get();
  }
}
