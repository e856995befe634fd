/*
 * Provides UCUpdateUserAddress: on each get() the provider is asked for UseCaseDependencies, which
 * are handed to NetworkModule.provideUCUpdateUserAddress, and the result is returned only if
 * non-null. No result is cached between calls.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.addresses.UCUpdateUserAddress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCUpdateUserAddressUseCaseFactory implements Factory<UCUpdateUserAddress> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  /**
   * These asserts only run with assertions enabled; otherwise null arguments are accepted here and
   * fail instead with a NullPointerException on the first get().
   */
  public UCUpdateUserAddressUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUpdateUserAddress get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCUpdateUserAddress(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCUpdateUserAddress> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCUpdateUserAddressUseCaseFactory(networkModule, dependenciesProvider);
  }
}
