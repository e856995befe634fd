/*
 * Supplies UCOrderVerifyPayment with six dependencies from providers held since construction.
 * injectMembers rejects a null target before touching any provider, then calls get on each
 * provider once and writes the results into the instance's package-visible fields. The
 * UCOrderVerifyPayment constructor asks the app component to inject it, so the fields that run and
 * handleVerifyResponse use must be filled by then.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCOrderVerifyPaymentFactory implements MembersInjector<UCOrderVerifyPayment> {
  private final Provider<OrderHistory> orderHistoryProvider;

  private final Provider<DeliveryLocationCache> deliveryLocationCacheProvider;

  private final Provider<WhitelabelApp> whitelabelAppProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<BasketStore> basketStoreProvider;

  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  public UCOrderVerifyPaymentFactory(
      Provider<OrderHistory> orderHistoryProvider,
      Provider<DeliveryLocationCache> deliveryLocationCacheProvider,
      Provider<WhitelabelApp> whitelabelAppProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider is stored and
    // throws a NullPointerException at its get call during injection, and the fields assigned
    // before it stay assigned.
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert deliveryLocationCacheProvider != null;
    this.deliveryLocationCacheProvider = deliveryLocationCacheProvider;
    assert whitelabelAppProvider != null;
    this.whitelabelAppProvider = whitelabelAppProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert basketStoreProvider != null;
    this.basketStoreProvider = basketStoreProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
  }

  /**
   * Does the same as the constructor and is typed as the MembersInjector interface. Arguments must
   * follow the same six-provider order.
   */
  public static MembersInjector<UCOrderVerifyPayment> create(
      Provider<OrderHistory> orderHistoryProvider,
      Provider<DeliveryLocationCache> deliveryLocationCacheProvider,
      Provider<WhitelabelApp> whitelabelAppProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    return new UCOrderVerifyPaymentFactory(
        orderHistoryProvider,
        deliveryLocationCacheProvider,
        whitelabelAppProvider,
        analyticsProvider,
        basketStoreProvider,
        storeDeliveryCacheProvider);
  }

  @Override
  public void injectMembers(UCOrderVerifyPayment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // orderHistory receives OrderHistory, analytics receives AnalyticsTracker, basketStore
    // receives BasketStore, and storeDeliveryCache receives StoreDeliveryCache.
    instance.orderHistory = orderHistoryProvider.get();
    // The DeliveryLocationCache goes to driverLocationTracker, which handleVerifyResponse gives
    // the business order id on success. app is the WhitelabelApp used for the alert title string.
    instance.driverLocationTracker = deliveryLocationCacheProvider.get();
    instance.app = whitelabelAppProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.basketStore = basketStoreProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
  }
}
