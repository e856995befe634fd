/*
 * Fills the injectable fields of the order complete fragment from six providers when its onCreate
 * calls inject. The constructor, reached through create, stores the providers. injectMembers then
 * calls get on each one once per injection, writing businessProfile, storeDeliveryCache,
 * analyticsTracker, basket, orderHistory and analytics in that order.
 */
package com.garrevio.whitelabel.fragments.ordercomplete;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.AnalyticsTracker;

public final class OrderCompleteFragment_MembersInjector implements MembersInjector<OrderCompleteFragment> {
  private final Provider<BusinessProfile> businessProfileProvider;

  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<BasketStore> basketProvider;

  private final Provider<OrderHistory> orderHistoryProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  /**
   * The null checks are assert statements, so they run only when the JVM has assertions enabled;
   * otherwise a null provider is stored and injectMembers throws a NullPointerException when it
   * calls get on it.
   */
  public OrderCompleteFragment_MembersInjector(Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<BasketStore> basketProvider, Provider<OrderHistory> orderHistoryProvider, Provider<AnalyticsTracker> analyticsProvider) {  
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert basketProvider != null;
    this.basketProvider = basketProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; both AnalyticsTracker
   * providers share one type, so swapping them would still compile.
   */
  public static MembersInjector<OrderCompleteFragment> create(Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<BasketStore> basketProvider, Provider<OrderHistory> orderHistoryProvider, Provider<AnalyticsTracker> analyticsProvider) {  
      return new OrderCompleteFragment_MembersInjector(businessProfileProvider, storeDeliveryCacheProvider, analyticsTrackerProvider, basketProvider, orderHistoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(OrderCompleteFragment instance) {  
    // A null fragment is rejected with an explicit NullPointerException before any provider is
    // asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so the fragment must keep them at package or wider access
    // rather than private.
    instance.businessProfile = businessProfileProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
    instance.basket = basketProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
    instance.analytics = analyticsProvider.get();
  }

}
