/*
 * Supplies UCBasketChangeLineQuantity instances. Each get looks up UseCaseDependencies through the
 * Provider and passes them to NetworkModule.provideUCBasketChangeLineQuantity.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCBasketChangeLineQuantityUseCaseFactory implements Factory<UCBasketChangeLineQuantity> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCBasketChangeLineQuantityUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // These checks run only with assertions enabled; with them disabled, a null here surfaces as a
    // NullPointerException in get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketChangeLineQuantity get() {
    // The provider is queried first, then the module; the result is never cached here and must be
    // non-null or checkNotNull throws.
    return Preconditions.checkNotNull(
        networkModule.provideUCBasketChangeLineQuantity(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCBasketChangeLineQuantity> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCBasketChangeLineQuantityUseCaseFactory(networkModule, dependenciesProvider);
  }
}
