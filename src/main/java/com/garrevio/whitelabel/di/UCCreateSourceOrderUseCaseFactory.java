/*
 * Produces UCCreateSourceOrder instances. Each get obtains UseCaseDependencies through the
 * Provider and hands them to NetworkModule.provideUCCreateSourceOrder, keeping no result between
 * calls.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.orders.UCCreateSourceOrder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCCreateSourceOrderUseCaseFactory implements Factory<UCCreateSourceOrder> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCCreateSourceOrderUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // The asserts are checked only with assertions enabled; with them off, a null argument is
    // stored and fails in get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCCreateSourceOrder get() {
    // The module is called again for each request, and checkNotNull rejects a null return with a
    // NullPointerException.
    return Preconditions.checkNotNull(
        networkModule.provideUCCreateSourceOrder(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCCreateSourceOrder> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCCreateSourceOrderUseCaseFactory(networkModule, dependenciesProvider);
  }
}
