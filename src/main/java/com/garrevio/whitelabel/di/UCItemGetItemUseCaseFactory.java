/*
 * Provides UCItemGetItem by calling NetworkModule.provideUCItemGetItem with the
 * UseCaseDependencies that the provider gives at call time, then rejecting a null result. Only the
 * module and provider are held; no result is cached.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCItemGetItemUseCaseFactory implements Factory<UCItemGetItem> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCItemGetItemUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCItemGetItem get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCItemGetItem(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor directly; both store the two arguments unchanged for later
   * get() calls, and neither calls the module.
   */
  public static Factory<UCItemGetItem> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCItemGetItemUseCaseFactory(networkModule, dependenciesProvider);
  }
}
