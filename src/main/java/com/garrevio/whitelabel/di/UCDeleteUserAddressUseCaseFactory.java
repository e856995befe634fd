/*
 * Supplies UCDeleteUserAddress objects on demand. get resolves UseCaseDependencies from the
 * injected Provider and forwards them to NetworkModule.provideUCDeleteUserAddress.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCDeleteUserAddressUseCaseFactory implements Factory<UCDeleteUserAddress> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCDeleteUserAddressUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // Without assertions enabled, these lines let null through, and the error surfaces when get
    // uses the field.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCDeleteUserAddress get() {
    // There is no memoization, so each call rebuilds the dependency lookup and module call; a null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        networkModule.provideUCDeleteUserAddress(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCDeleteUserAddress> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCDeleteUserAddressUseCaseFactory(networkModule, dependenciesProvider);
  }
}
