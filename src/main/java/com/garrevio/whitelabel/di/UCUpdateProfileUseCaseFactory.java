/*
 * Creates UCUpdateProfile for injection: get() obtains UseCaseDependencies from the provider and
 * passes them to NetworkModule.provideUCUpdateProfile, then rejects a null result. No instance is
 * cached, so reuse depends on the module or an outer scope.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCUpdateProfileUseCaseFactory implements Factory<UCUpdateProfile> {
  private final NetworkModule networkModule;

  /**
   * Read on each get(), so a provider that returns different UseCaseDependencies over time yields
   * use cases built from the latest one.
   */
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCUpdateProfileUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUpdateProfile get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCUpdateProfile(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCUpdateProfile> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCUpdateProfileUseCaseFactory(networkModule, dependenciesProvider);
  }
}
