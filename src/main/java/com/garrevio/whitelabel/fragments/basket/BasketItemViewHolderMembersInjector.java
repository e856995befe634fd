/*
 * Fills the three dependency fields of a BasketItemViewHolder from the providers given at
 * construction, in the same way as the fragment injector. The constructor stores the providers,
 * create forwards to it, and each injectMembers call assigns one get() result per field.
 */
package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BasketItemViewHolderMembersInjector implements MembersInjector<BasketItemViewHolder> {
  private final Provider<BusinessProfile> businessProfileProvider;
  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;
  private final Provider<ThemeConfig> themeProvider;

  /**
   * The null checks are asserts, so they only fire when assertions are enabled.
   */
  public BasketItemViewHolderMembersInjector(Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<ThemeConfig> themeProvider) {
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
  }

  public static MembersInjector<BasketItemViewHolder> create(Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<ThemeConfig> themeProvider) {
    return new BasketItemViewHolderMembersInjector(businessProfileProvider, storeDeliveryCacheProvider, themeProvider);
  }

  @Override
  public void injectMembers(BasketItemViewHolder instance) {
    // A null holder is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches fresh results, so reusing a holder and injecting it again replaces all
    // three fields.
    instance.businessProfile = businessProfileProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.theme = themeProvider.get();
  }
}
