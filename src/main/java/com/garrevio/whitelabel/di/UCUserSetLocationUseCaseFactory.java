/*
 * Creates UCUserSetLocation for injection by passing the UseCaseDependencies from the provider
 * into NetworkModule.provideUCUserSetLocation each time get() runs. The factory holds no built
 * instance, and a null from the module is refused.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCUserSetLocationUseCaseFactory implements Factory<UCUserSetLocation> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCUserSetLocationUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  /**
   * The null check turns a null module result into a NullPointerException with the message below,
   * so callers of get() never see null.
   */
  @Override
  public UCUserSetLocation get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCUserSetLocation(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCUserSetLocation> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCUserSetLocationUseCaseFactory(networkModule, dependenciesProvider);
  }
}
