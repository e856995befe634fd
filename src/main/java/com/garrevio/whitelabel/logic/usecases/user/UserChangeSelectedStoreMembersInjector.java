/*
 * Fills UCUserChangeSelectedStore's three fields from providers kept since construction. The
 * BusinessProfile goes to businessConfig, the BasketStore to basket and the StoreDeliveryCache to
 * storeManager. Each injectMembers call asks all three providers for a value, in that order.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserChangeSelectedStoreMembersInjector implements MembersInjector<UCUserChangeSelectedStore> {
  /**
   * Match these providers to fields by type, not by name. sessionProvider gives a BusinessProfile,
   * storeProvider a BasketStore and profileProvider a StoreDeliveryCache.
   */
  private final Provider<BusinessProfile> sessionProvider;
  private final Provider<BasketStore> storeProvider;
  private final Provider<StoreDeliveryCache> profileProvider;

  public UserChangeSelectedStoreMembersInjector(Provider<BusinessProfile> sessionProvider, Provider<BasketStore> storeProvider, Provider<StoreDeliveryCache> profileProvider) {  
    // These asserts only run when assertions are enabled.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert profileProvider != null;
    this.profileProvider = profileProvider;
  }

  public static MembersInjector<UCUserChangeSelectedStore> create(Provider<BusinessProfile> sessionProvider, Provider<BasketStore> storeProvider, Provider<StoreDeliveryCache> profileProvider) {  
      return new UserChangeSelectedStoreMembersInjector(sessionProvider, storeProvider, profileProvider);
  }

  @Override
  public void injectMembers(UCUserChangeSelectedStore instance) {
    // A null target is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.businessConfig = sessionProvider.get();
    instance.basket = storeProvider.get();
    // storeManager gets the StoreDeliveryCache from profileProvider. The name profileProvider does
    // not mean a profile type.
    instance.storeManager = profileProvider.get();
  }
}
