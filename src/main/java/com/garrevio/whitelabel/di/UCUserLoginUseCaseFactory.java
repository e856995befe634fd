/*
 * Creates UCUserLogin on demand by passing the provider's current UseCaseDependencies to
 * NetworkModule.provideUCUserLogin and returning the non-null result. No instance is cached, so
 * each get() calls the module again.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCUserLoginUseCaseFactory implements Factory<UCUserLogin> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCUserLoginUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  /**
   * If provideUCUserLogin returns null, a NullPointerException with the message below is thrown to
   * the caller of get() instead of returning the null.
   */
  @Override
  public UCUserLogin get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCUserLogin(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCUserLogin> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCUserLoginUseCaseFactory(networkModule, dependenciesProvider);
  }
}
