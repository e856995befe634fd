/*
 * Fills the five @Inject fields of SurchargesAdapter from one stored provider each. The fields
 * have no access modifier, so this class in the same package assigns them directly. Each provider
 * is asked once per injectMembers call, in the order basket, theme, order history, business
 * profile, store delivery cache.
 */
package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SurchargesAdapterMembersInjector implements MembersInjector<SurchargesAdapter> {
  private final Provider<BasketStore> basketDataProvider;
  private final Provider<ThemeConfig> themeProvider;
  private final Provider<OrderHistory> orderHistoryProvider;
  private final Provider<BusinessProfile> businessProfileProvider;
  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  public SurchargesAdapterMembersInjector(Provider<BasketStore> basketDataProvider, Provider<ThemeConfig> themeProvider, Provider<OrderHistory> orderHistoryProvider, Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    // Active only with Java assertions enabled; without them a null provider is stored and throws
    // a NullPointerException later, when injectMembers calls get on it.
    assert basketDataProvider != null;
    this.basketDataProvider = basketDataProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
  }

  /**
   * Factory that takes the constructor's argument order; the result is typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<SurchargesAdapter> create(Provider<BasketStore> basketDataProvider, Provider<ThemeConfig> themeProvider, Provider<OrderHistory> orderHistoryProvider, Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    return new SurchargesAdapterMembersInjector(basketDataProvider, themeProvider, orderHistoryProvider, businessProfileProvider, storeDeliveryCacheProvider);
  }

  @Override
  public void injectMembers(SurchargesAdapter instance) {
    // Rejected up front, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Nothing is cached between calls: injecting the same or another adapter again calls get on
    // each provider anew.
    instance.basketData = basketDataProvider.get();
    instance.theme = themeProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
  }
}
