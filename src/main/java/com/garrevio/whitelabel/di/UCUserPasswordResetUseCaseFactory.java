/*
 * Supplies UCUserPasswordReset by calling NetworkModule.provideUCUserPasswordReset with the
 * UseCaseDependencies returned by the provider at call time. Each get() repeats the lookup and the
 * module call, because the factory caches no result.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPasswordReset;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCUserPasswordResetUseCaseFactory implements Factory<UCUserPasswordReset> {
  private final NetworkModule networkModule;

  /**
   * Kept as a Provider so the dependencies are resolved lazily on each get(), not once when the
   * factory is constructed, and may differ between calls if the provider returns new objects.
   */
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCUserPasswordResetUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserPasswordReset get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCUserPasswordReset(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCUserPasswordReset> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCUserPasswordResetUseCaseFactory(networkModule, dependenciesProvider);
  }
}
