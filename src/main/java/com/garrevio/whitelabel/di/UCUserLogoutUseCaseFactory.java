/*
 * Provides UCUserLogout: get() obtains UseCaseDependencies from the provider, passes them to
 * NetworkModule.provideUCUserLogout and returns the result once checked non-null. The factory
 * keeps only its two constructor arguments, never a built use case.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCUserLogoutUseCaseFactory implements Factory<UCUserLogout> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  /**
   * Null arguments are caught here only when assertions are enabled; otherwise the first get()
   * fails with a NullPointerException.
   */
  public UCUserLogoutUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserLogout get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCUserLogout(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCUserLogout> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCUserLogoutUseCaseFactory(networkModule, dependenciesProvider);
  }
}
