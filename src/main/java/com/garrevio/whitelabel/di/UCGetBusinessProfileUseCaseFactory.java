/*
 * Produces UCGetBusinessProfile objects on request. get fetches the current UseCaseDependencies
 * from the Provider and forwards them to NetworkModule.provideUCGetBusinessProfile.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCGetBusinessProfileUseCaseFactory implements Factory<UCGetBusinessProfile> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetBusinessProfileUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // These asserts guard against null only with assertions enabled; otherwise a null module or
    // provider fails later, inside get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetBusinessProfile get() {
    // Both the provider and the module are invoked per call, and checkNotNull throws with this
    // message if the module returns null.
    return Preconditions.checkNotNull(
        networkModule.provideUCGetBusinessProfile(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCGetBusinessProfile> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetBusinessProfileUseCaseFactory(networkModule, dependenciesProvider);
  }
}
