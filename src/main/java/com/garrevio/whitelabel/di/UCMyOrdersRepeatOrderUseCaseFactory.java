/*
 * Supplies UCMyOrdersRepeatOrder by passing the provider's current UseCaseDependencies into
 * NetworkModule.provideUCMyOrdersRepeatOrder and returning the module's answer once it is
 * confirmed non-null. Every get() repeats this, as the factory holds only its two constructor
 * arguments.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersRepeatOrder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCMyOrdersRepeatOrderUseCaseFactory implements Factory<UCMyOrdersRepeatOrder> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCMyOrdersRepeatOrderUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  /**
   * A null from provideUCMyOrdersRepeatOrder ends here as a NullPointerException carrying the
   * message below, so a null is never injected.
   */
  @Override
  public UCMyOrdersRepeatOrder get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCMyOrdersRepeatOrder(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCMyOrdersRepeatOrder> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCMyOrdersRepeatOrderUseCaseFactory(networkModule, dependenciesProvider);
  }
}
