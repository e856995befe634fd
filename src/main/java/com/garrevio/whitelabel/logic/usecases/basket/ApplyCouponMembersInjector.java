/*
 * Fills the five dependency fields of a UCBasketApplyCoupon instance from Dagger providers. A
 * component builds the injector through create, with one provider per dependency, and then calls
 * injectMembers on each instance. Every call asks each provider again, so an instance receives
 * whatever its provider hands out at that moment. The fields are written directly, so they must
 * stay visible to this package in UCBasketApplyCoupon.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ApplyCouponMembersInjector implements MembersInjector<UCBasketApplyCoupon> {
  /**
   * One provider per injected field; each is read on every injectMembers call and its value is not
   * cached here.
   */
  private final Provider<SessionStore> sessionTokenStoreProvider;
  private final Provider<BasketStore> basketStoreProvider;
  private final Provider<WhitelabelApp> appProvider;
  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;
  private final Provider<BusinessProfile> businessProfileProvider;

  public ApplyCouponMembersInjector(
      Provider<SessionStore> sessionTokenStoreProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<WhitelabelApp> appProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<BusinessProfile> businessProfileProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider is
    // stored and the failure appears later, at get() inside injectMembers.
    assert sessionTokenStoreProvider != null;
    this.sessionTokenStoreProvider = sessionTokenStoreProvider;
    assert basketStoreProvider != null;
    this.basketStoreProvider = basketStoreProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor, so a caller can hold the result
   * as the MembersInjector interface alone.
   */
  public static MembersInjector<UCBasketApplyCoupon> create(
      Provider<SessionStore> sessionTokenStoreProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<WhitelabelApp> appProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<BusinessProfile> businessProfileProvider) {
    return new ApplyCouponMembersInjector(
        sessionTokenStoreProvider,
        basketStoreProvider,
        appProvider,
        storeDeliveryCacheProvider,
        businessProfileProvider);
  }

  @Override
  public void injectMembers(UCBasketApplyCoupon instance) {
    // A null target fails at once with an explicit message, rather than with a bare
    // NullPointerException at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignments run in this order; if one provider throws, the fields before it are already
    // set and the rest keep their old values.
    instance.sessionTokenStore = sessionTokenStoreProvider.get();
    instance.basketStore = basketStoreProvider.get();
    instance.app = appProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.businessProfile = businessProfileProvider.get();
  }
}
