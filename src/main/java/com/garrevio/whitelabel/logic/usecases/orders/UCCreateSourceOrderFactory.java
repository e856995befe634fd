/*
 * Fills the seven dependency fields of a UCCreateSourceOrder from providers held since
 * construction. The constructor or create stores one Provider per dependency. injectMembers runs
 * later on an instance that already exists, asks each provider once and assigns the result
 * straight to the matching field, so those fields must stay non-private within this package.
 * Nothing is cached here: every injectMembers call runs each provider's get again.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCCreateSourceOrderFactory implements MembersInjector<UCCreateSourceOrder> {
  private final Provider<OrderHistory> orderHistoryProvider;

  private final Provider<BasketStore> basketStoreProvider;

  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  private final Provider<BusinessProfile> businessProfileProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<DeliveryLocationCache> deliveryLocationCacheProvider;

  public UCCreateSourceOrderFactory(
      Provider<OrderHistory> orderHistoryProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<DeliveryLocationCache> deliveryLocationCacheProvider) {
    // The asserts run only when the JVM has assertions enabled. Without them a null provider is
    // stored as is and shows up as a NullPointerException only when injectMembers calls get on it.
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert basketStoreProvider != null;
    this.basketStoreProvider = basketStoreProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert deliveryLocationCacheProvider != null;
    this.deliveryLocationCacheProvider = deliveryLocationCacheProvider;
  }

  /**
   * Does the same as the constructor, but is typed as the MembersInjector interface so callers
   * depend on that rather than on this class.
   */
  public static MembersInjector<UCCreateSourceOrder> create(
      Provider<OrderHistory> orderHistoryProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<DeliveryLocationCache> deliveryLocationCacheProvider) {
    return new UCCreateSourceOrderFactory(
        orderHistoryProvider,
        basketStoreProvider,
        storeDeliveryCacheProvider,
        businessProfileProvider,
        userPrefsProvider,
        analyticsProvider,
        deliveryLocationCacheProvider);
  }

  @Override
  public void injectMembers(UCCreateSourceOrder instance) {
    // A null target is rejected before any provider is asked, so no provider's get runs for a call
    // that would fail.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.orderHistory = orderHistoryProvider.get();
    instance.basketStore = basketStoreProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.analytics = analyticsProvider.get();
    // The DeliveryLocationCache goes into the field named driverLocationTracker. The field and
    // provider names differ, so match them by type when editing.
    instance.driverLocationTracker = deliveryLocationCacheProvider.get();
  }
}
