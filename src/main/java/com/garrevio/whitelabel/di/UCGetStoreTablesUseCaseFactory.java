/*
 * Supplies UCGetStoreTables by calling NetworkModule.provideUCGetStoreTables with whatever
 * UseCaseDependencies the provider yields at that moment. The factory caches nothing, so any
 * sharing of one instance has to come from the module or a scope around this factory.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCGetStoreTablesUseCaseFactory implements Factory<UCGetStoreTables> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  /**
   * These asserts only fire with assertions enabled; otherwise a null argument is stored and
   * surfaces as a NullPointerException on the first get().
   */
  public UCGetStoreTablesUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetStoreTables get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCGetStoreTables(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCGetStoreTables> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetStoreTablesUseCaseFactory(networkModule, dependenciesProvider);
  }
}
