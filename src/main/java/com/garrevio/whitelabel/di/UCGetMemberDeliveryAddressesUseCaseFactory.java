/*
 * Supplies UCGetMemberDeliveryAddresses instances on request. get obtains the current
 * UseCaseDependencies from its Provider and forwards them to
 * NetworkModule.provideUCGetMemberDeliveryAddresses, keeping only the module and the provider as
 * state.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCGetMemberDeliveryAddressesUseCaseFactory implements Factory<UCGetMemberDeliveryAddresses> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetMemberDeliveryAddressesUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // These asserts take effect only when assertions are enabled at runtime; otherwise a null
    // argument is stored and fails inside get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetMemberDeliveryAddresses get() {
    // No instance is cached here, so each call goes back through the provider and the module, and
    // a null result raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        networkModule.provideUCGetMemberDeliveryAddresses(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCGetMemberDeliveryAddresses> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetMemberDeliveryAddressesUseCaseFactory(networkModule, dependenciesProvider);
  }
}
