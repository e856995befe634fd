/*
 * Supplies OrderHistory objects through AppModule.provideOrderHistory, with a non-null check on
 * every result.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.orders.OrderHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderHistoryFactory implements Factory<OrderHistory> {
  private final AppModule appModule;

  public OrderHistoryFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public OrderHistory get() {
    // A null from the module surfaces here as a NullPointerException, not at the injection site.
    return Preconditions.checkNotNull(
        appModule.provideOrderHistory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderHistory> create(AppModule appModule) {
    return new OrderHistoryFactory(appModule);
  }
}
