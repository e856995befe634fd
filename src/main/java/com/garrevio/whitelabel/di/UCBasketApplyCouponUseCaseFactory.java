/*
 * Yields UCBasketApplyCoupon objects for injection. get fetches UseCaseDependencies from the
 * Provider and forwards them to NetworkModule.provideUCBasketApplyCoupon, holding no state beyond
 * the two constructor arguments.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCBasketApplyCouponUseCaseFactory implements Factory<UCBasketApplyCoupon> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCBasketApplyCouponUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // With assertions off, these lines accept null silently and the error appears in get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketApplyCoupon get() {
    // Each call goes back to the provider and the module; a null return raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        networkModule.provideUCBasketApplyCoupon(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCBasketApplyCoupon> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCBasketApplyCouponUseCaseFactory(networkModule, dependenciesProvider);
  }
}
