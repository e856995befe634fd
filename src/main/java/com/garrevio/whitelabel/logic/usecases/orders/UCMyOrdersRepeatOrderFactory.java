/*
 * Wires UCMyOrdersRepeatOrder with order history, business profile and basket store. The
 * constructor keeps one provider per dependency. After rejecting a null target, injectMembers
 * fetches from each provider and writes the result into a non-private field of the instance. The
 * field names, not the provider names, show where each value lands: OrderHistory goes to
 * orderRepository.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.orders.OrderHistory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCMyOrdersRepeatOrderFactory implements MembersInjector<UCMyOrdersRepeatOrder> {
  private final Provider<OrderHistory> orderHistoryProvider;

  private final Provider<BusinessProfile> businessProfileProvider;

  private final Provider<BasketStore> basketStoreProvider;

  public UCMyOrdersRepeatOrderFactory(
      Provider<OrderHistory> orderHistoryProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<BasketStore> basketStoreProvider) {
    // These asserts are active only with assertions enabled. Otherwise a null provider is kept and
    // fails at its get call in injectMembers.
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert basketStoreProvider != null;
    this.basketStoreProvider = basketStoreProvider;
  }

  public static MembersInjector<UCMyOrdersRepeatOrder> create(
      Provider<OrderHistory> orderHistoryProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<BasketStore> basketStoreProvider) {
    return new UCMyOrdersRepeatOrderFactory(
        orderHistoryProvider, businessProfileProvider, basketStoreProvider);
  }

  @Override
  public void injectMembers(UCMyOrdersRepeatOrder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // businessProfile receives the BusinessProfile, and basketRepository receives the BasketStore.
    instance.orderRepository = orderHistoryProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.basketRepository = basketStoreProvider.get();
  }
}
