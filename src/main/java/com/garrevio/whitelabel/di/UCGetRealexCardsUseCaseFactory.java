/*
 * Builds a UCGetRealexCards on demand: each get() fetches the current UseCaseDependencies from the
 * provider and passes them to NetworkModule.provideUCGetRealexCards. No instance is kept here, so
 * every call runs the module method again.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCGetRealexCardsUseCaseFactory implements Factory<UCGetRealexCards> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetRealexCardsUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  /**
   * A null from the module method is turned into a NullPointerException carrying the message
   * below, so callers never receive a null use case.
   */
  @Override
  public UCGetRealexCards get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCGetRealexCards(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCGetRealexCards> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetRealexCardsUseCaseFactory(networkModule, dependenciesProvider);
  }
}
