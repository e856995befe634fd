/*
 * Produces UCGetVersionUrl for the injection graph by passing the provider's current
 * UseCaseDependencies into NetworkModule.provideUCGetVersionUrl. Nothing is memoized, so two get()
 * calls invoke the module method twice.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UCGetVersionUrl;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCGetVersionUrlUseCaseFactory implements Factory<UCGetVersionUrl> {
  private final NetworkModule networkModule;

  /**
   * Read on every get() rather than once in the constructor, so the dependencies object handed to
   * the module is whatever the provider yields at that call.
   */
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetVersionUrlUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetVersionUrl get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCGetVersionUrl(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCGetVersionUrl> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetVersionUrlUseCaseFactory(networkModule, dependenciesProvider);
  }
}
