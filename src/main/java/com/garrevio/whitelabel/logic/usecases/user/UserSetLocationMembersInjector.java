/*
 * Fills UCUserSetLocation's businessConfig, userProfile and storeManager fields from three
 * providers kept since construction. Each injectMembers call asks every provider for one value, in
 * that order.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserSetLocationMembersInjector implements MembersInjector<UCUserSetLocation> {
  /**
   * Match by type: sessionProvider gives BusinessProfile, profileProvider gives UserPrefs, and
   * locationProvider gives StoreDeliveryCache.
   */
  private final Provider<BusinessProfile> sessionProvider;
  private final Provider<UserPrefs> profileProvider;
  private final Provider<StoreDeliveryCache> locationProvider;

  public UserSetLocationMembersInjector(Provider<BusinessProfile> sessionProvider, Provider<UserPrefs> profileProvider, Provider<StoreDeliveryCache> locationProvider) {  
    // These asserts are checked only when assertions are enabled.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert profileProvider != null;
    this.profileProvider = profileProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
  }

  public static MembersInjector<UCUserSetLocation> create(Provider<BusinessProfile> sessionProvider, Provider<UserPrefs> profileProvider, Provider<StoreDeliveryCache> locationProvider) {  
      return new UserSetLocationMembersInjector(sessionProvider, profileProvider, locationProvider);
  }

  @Override
  public void injectMembers(UCUserSetLocation instance) {
    // A null target is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.businessConfig = sessionProvider.get();
    instance.userProfile = profileProvider.get();
    // storeManager gets the StoreDeliveryCache from locationProvider.
    instance.storeManager = locationProvider.get();
  }
}
