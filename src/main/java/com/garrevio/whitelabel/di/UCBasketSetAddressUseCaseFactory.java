/*
 * Creates UCBasketSetAddress objects for injection. get takes the current UseCaseDependencies from
 * the Provider and passes them to NetworkModule.provideUCBasketSetAddress.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCBasketSetAddressUseCaseFactory implements Factory<UCBasketSetAddress> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCBasketSetAddressUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // With assertions disabled, null arguments are not caught here; they fail only once get
    // dereferences them.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketSetAddress get() {
    // The provider and the module are consulted on each call with no caching, and a null result
    // throws with this message.
    return Preconditions.checkNotNull(
        networkModule.provideUCBasketSetAddress(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCBasketSetAddress> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCBasketSetAddressUseCaseFactory(networkModule, dependenciesProvider);
  }
}
