/*
 * Dagger members injector for CartItemViewHolder. Three providers are captured once at
 * construction, and each injectMembers call takes a fresh value from every one and assigns it to
 * the holder's fields.
 */
package com.garrevio.whitelabel.fragments.menu;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

/**
 * Fills the injected fields of a CartItemViewHolder. Pairing is fixed by the assignments, not the
 * provider names: businessProfile gets the BusinessProfile, storeDeliveryCache the StoreDeliveryCache, placeholders the
 * StyleCache.
 */
public final class BasketMembersInjector implements dagger.MembersInjector<CartItemViewHolder> {
  private final javax.inject.Provider<BusinessProfile> businessProfileProvider;
  private final javax.inject.Provider<StoreDeliveryCache> storeDeliveryCacheProvider;
  private final javax.inject.Provider<StyleCache> sessionProvider;

  /**
   * Argument order is BusinessProfile, StoreDeliveryCache, StyleCache. Because all three types
   * differ, swapped arguments fail to compile.
   */
  public BasketMembersInjector(
      javax.inject.Provider<BusinessProfile> businessProfileProvider, javax.inject.Provider<StoreDeliveryCache> storeDeliveryCacheProvider, javax.inject.Provider<StyleCache> sessionProvider) {
    // Checked only when assertions are enabled. With them off, a null provider is stored and
    // surfaces as a NullPointerException during injectMembers.
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static dagger.MembersInjector<CartItemViewHolder> create(
      javax.inject.Provider<BusinessProfile> businessProfileProvider, javax.inject.Provider<StoreDeliveryCache> storeDeliveryCacheProvider, javax.inject.Provider<StyleCache> sessionProvider) {
    return new BasketMembersInjector(businessProfileProvider, storeDeliveryCacheProvider, sessionProvider);
  }

  @Override
  public void injectMembers(CartItemViewHolder instance) {
    // Rejecting null first means no provider is called for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in this order. If a provider's get() throws, the earlier fields are already
    // set and the later ones stay unchanged.
    instance.businessProfile = businessProfileProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.placeholders = sessionProvider.get();
  }
}
