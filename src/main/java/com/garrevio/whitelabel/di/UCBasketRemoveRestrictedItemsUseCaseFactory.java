/*
 * Produces UCBasketRemoveRestrictedItems instances on request. get reads UseCaseDependencies from
 * the Provider and hands them to NetworkModule.provideUCBasketRemoveRestrictedItems, retaining
 * nothing but the module and the provider.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveRestrictedItems;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCBasketRemoveRestrictedItemsUseCaseFactory implements Factory<UCBasketRemoveRestrictedItems> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCBasketRemoveRestrictedItemsUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // These asserts do nothing unless assertions are enabled; with them off, a null argument is
    // stored and the error shows up later in get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketRemoveRestrictedItems get() {
    // The module is invoked anew on every call, and a null return is turned into a
    // NullPointerException.
    return Preconditions.checkNotNull(
        networkModule.provideUCBasketRemoveRestrictedItems(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCBasketRemoveRestrictedItems> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCBasketRemoveRestrictedItemsUseCaseFactory(networkModule, dependenciesProvider);
  }
}
