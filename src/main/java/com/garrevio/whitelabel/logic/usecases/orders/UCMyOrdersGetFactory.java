/*
 * Gives UCMyOrdersGet its one dependency: the stored OrderHistory provider is queried on every
 * injectMembers call, and the result is assigned to orderRepository.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import com.garrevio.whitelabel.orders.OrderHistory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCMyOrdersGetFactory implements MembersInjector<UCMyOrdersGet> {
  private final Provider<OrderHistory> orderHistoryProvider;

  public UCMyOrdersGetFactory(Provider<OrderHistory> orderHistoryProvider) {
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
  }

  public static MembersInjector<UCMyOrdersGet> create(Provider<OrderHistory> orderHistoryProvider) {
    return new UCMyOrdersGetFactory(orderHistoryProvider);
  }

  @Override
  public void injectMembers(UCMyOrdersGet instance) {
    // A null target throws before the provider is touched. A null provider, possible when
    // assertions are off, would throw at the get below instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.orderRepository = orderHistoryProvider.get();
  }
}
