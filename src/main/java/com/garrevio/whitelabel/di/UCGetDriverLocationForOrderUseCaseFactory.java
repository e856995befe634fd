/*
 * Supplies UCGetDriverLocationForOrder instances whenever get is called. It resolves
 * UseCaseDependencies from the injected Provider at that moment and passes them to
 * NetworkModule.provideUCGetDriverLocationForOrder.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCGetDriverLocationForOrderUseCaseFactory implements Factory<UCGetDriverLocationForOrder> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetDriverLocationForOrderUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // The checks run only if assertions are enabled; with them off, null is accepted here and
    // fails on first use in get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetDriverLocationForOrder get() {
    // The module is called afresh each time with no caching; a null use case is turned into a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        networkModule.provideUCGetDriverLocationForOrder(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCGetDriverLocationForOrder> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetDriverLocationForOrderUseCaseFactory(networkModule, dependenciesProvider);
  }
}
