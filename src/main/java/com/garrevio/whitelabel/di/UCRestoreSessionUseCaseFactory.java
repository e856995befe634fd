/*
 * Resolves UCRestoreSession by calling NetworkModule.provideUCRestoreSession with the provider's
 * current UseCaseDependencies; the provider lookup comes first because the module method needs its
 * value. Nothing is memoized here, so each get() runs both steps again.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UCRestoreSession;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCRestoreSessionUseCaseFactory implements Factory<UCRestoreSession> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCRestoreSessionUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  /**
   * checkNotNull throws a NullPointerException with the message below when the module returns
   * null, and otherwise returns the same object unchanged.
   */
  @Override
  public UCRestoreSession get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCRestoreSession(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCRestoreSession> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCRestoreSessionUseCaseFactory(networkModule, dependenciesProvider);
  }
}
