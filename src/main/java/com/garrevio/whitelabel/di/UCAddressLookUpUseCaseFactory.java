/*
 * Produces UCAddressLookUp objects for injection. Each get pulls the current UseCaseDependencies
 * from its Provider and hands them to NetworkModule.provideUCAddressLookUp.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCAddressLookUpUseCaseFactory implements Factory<UCAddressLookUp> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCAddressLookUpUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // These null checks depend on assertions being enabled; with them off, nulls pass and the
    // failure moves to get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCAddressLookUp get() {
    // Nothing is memoized, so each get repeats both the provider lookup and the module call; a
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(
        networkModule.provideUCAddressLookUp(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCAddressLookUp> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCAddressLookUpUseCaseFactory(networkModule, dependenciesProvider);
  }
}
