/*
 * Supplies UCBasketGet instances. Each get reads UseCaseDependencies from the Provider and passes
 * them to NetworkModule.provideUCBasketGet, keeping nothing between calls.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCBasketGetUseCaseFactory implements Factory<UCBasketGet> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCBasketGetUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // The asserts only take effect with assertions enabled; otherwise nulls slip through to get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketGet get() {
    // The module is asked again on every call, and checkNotNull turns a null return into an
    // immediate NullPointerException.
    return Preconditions.checkNotNull(
        networkModule.provideUCBasketGet(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCBasketGet> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCBasketGetUseCaseFactory(networkModule, dependenciesProvider);
  }
}
