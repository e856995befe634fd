/*
 * Yields UCBasketRemoveLine objects on demand. get resolves UseCaseDependencies through the
 * Provider and forwards them to NetworkModule.provideUCBasketRemoveLine.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCBasketRemoveLineUseCaseFactory implements Factory<UCBasketRemoveLine> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCBasketRemoveLineUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // These checks only fire with assertions enabled; when assertions are disabled, passing null
    // defers the failure to the first get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketRemoveLine get() {
    // Each invocation calls the provider and then the module afresh; a null result is rejected as
    // a NullPointerException.
    return Preconditions.checkNotNull(
        networkModule.provideUCBasketRemoveLine(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCBasketRemoveLine> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCBasketRemoveLineUseCaseFactory(networkModule, dependenciesProvider);
  }
}
