/*
 * Creates UCBasketChangeItemQuantity instances for callers of get. The UseCaseDependencies come
 * from the stored Provider at call time and go straight into
 * NetworkModule.provideUCBasketChangeItemQuantity.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCBasketChangeItemQuantityUseCaseFactory implements Factory<UCBasketChangeItemQuantity> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCBasketChangeItemQuantityUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // The asserts guard against null only when assertions are enabled at runtime; otherwise the
    // null is kept and fails on first use in get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketChangeItemQuantity get() {
    // Not cached here, and a null from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        networkModule.provideUCBasketChangeItemQuantity(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCBasketChangeItemQuantity> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCBasketChangeItemQuantityUseCaseFactory(networkModule, dependenciesProvider);
  }
}
