/*
 * Produces UCBasketClear objects on request. get supplies NetworkModule.provideUCBasketClear with
 * the UseCaseDependencies current at call time from the injected Provider.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCBasketClearUseCaseFactory implements Factory<UCBasketClear> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCBasketClearUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // Without assertions enabled, a null module or provider is stored unchanged and only fails
    // later in get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketClear get() {
    // Each call repeats the module call with no caching; a null result becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        networkModule.provideUCBasketClear(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCBasketClear> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCBasketClearUseCaseFactory(networkModule, dependenciesProvider);
  }
}
