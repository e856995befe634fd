/*
 * Supplies StoreSelectionUseCase instances on demand. It delegates to
 * NetworkModule.provideStoreSelectionUseCase, passing the UseCaseDependencies taken from an
 * injected Provider at the moment get runs.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.StoreSelectionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StoreSelectionUseCaseFactory implements Factory<StoreSelectionUseCase> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public StoreSelectionUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // These asserts reject nulls only when the JVM runs with assertions enabled; otherwise a null
    // is stored and surfaces later in get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public StoreSelectionUseCase get() {
    // Nothing is cached here, so every call re-enters the module; a null result becomes a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        networkModule.provideStoreSelectionUseCase(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StoreSelectionUseCase> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new StoreSelectionUseCaseFactory(networkModule, dependenciesProvider);
  }
}
