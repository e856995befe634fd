/*
 * Injects the two dependencies of UCGetDriverLocationForOrder. injectMembers checks the target for
 * null, then calls get on the OrderHistory provider and the DeliveryLocationCache provider and
 * writes the results into orderRepository and driverLocationTracker. The providers are kept from
 * construction, so each injection call fetches both again.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCGetDriverLocationForOrderFactory implements MembersInjector<UCGetDriverLocationForOrder> {
  private final Provider<OrderHistory> orderHistoryProvider;

  private final Provider<DeliveryLocationCache> deliveryLocationCacheProvider;

  public UCGetDriverLocationForOrderFactory(
      Provider<OrderHistory> orderHistoryProvider,
      Provider<DeliveryLocationCache> deliveryLocationCacheProvider) {
    // With assertions disabled these checks are skipped, and a null provider fails only later, at
    // its get call inside injectMembers.
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert deliveryLocationCacheProvider != null;
    this.deliveryLocationCacheProvider = deliveryLocationCacheProvider;
  }

  public static MembersInjector<UCGetDriverLocationForOrder> create(
      Provider<OrderHistory> orderHistoryProvider,
      Provider<DeliveryLocationCache> deliveryLocationCacheProvider) {
    return new UCGetDriverLocationForOrderFactory(orderHistoryProvider, deliveryLocationCacheProvider);
  }

  @Override
  public void injectMembers(UCGetDriverLocationForOrder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.orderRepository = orderHistoryProvider.get();
    instance.driverLocationTracker = deliveryLocationCacheProvider.get();
  }
}
