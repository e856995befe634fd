/*
 * Resolves UCGlobalSearch by handing the provider's UseCaseDependencies to
 * NetworkModule.provideUCGlobalSearch; the provider is always asked first, then the module, and
 * the result is null-checked before it is returned.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.items.UCGlobalSearch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCGlobalSearchUseCaseFactory implements Factory<UCGlobalSearch> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  /**
   * Null checks here are plain asserts, active only with assertions enabled; without them a null
   * module or provider is caught only when get() dereferences it.
   */
  public UCGlobalSearchUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGlobalSearch get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCGlobalSearch(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCGlobalSearch> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGlobalSearchUseCaseFactory(networkModule, dependenciesProvider);
  }
}
