/*
 * Produces UCUserRegisterFCM by handing the provider's UseCaseDependencies to
 * NetworkModule.provideUCUserRegisterFCM on every get(). A null from the module is rejected, and
 * no instance is kept between calls.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCUserRegisterFcmUseCaseFactory implements Factory<UCUserRegisterFCM> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCUserRegisterFcmUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  /**
   * checkNotNull returns the module's object unchanged when it is non-null and throws a
   * NullPointerException with the message below when it is null.
   */
  @Override
  public UCUserRegisterFCM get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCUserRegisterFCM(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCUserRegisterFCM> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCUserRegisterFcmUseCaseFactory(networkModule, dependenciesProvider);
  }
}
