/*
 * Builds UCUserChangeSelectedStore for injection by giving
 * NetworkModule.provideUCUserChangeSelectedStore the UseCaseDependencies that the provider returns
 * when get() is called. The factory holds only these two collaborators and keeps no result, so
 * every get() goes through the module again.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCUserChangeSelectedStoreUseCaseFactory implements Factory<UCUserChangeSelectedStore> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCUserChangeSelectedStoreUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  /**
   * Null results are refused: checkNotNull throws a NullPointerException with the message below
   * rather than letting a null be injected.
   */
  @Override
  public UCUserChangeSelectedStore get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCUserChangeSelectedStore(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCUserChangeSelectedStore> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCUserChangeSelectedStoreUseCaseFactory(networkModule, dependenciesProvider);
  }
}
