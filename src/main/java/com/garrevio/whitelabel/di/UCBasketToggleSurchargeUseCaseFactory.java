/*
 * Supplies UCBasketToggleSurcharge instances whenever get runs. It fetches UseCaseDependencies
 * from the stored Provider and forwards them to NetworkModule.provideUCBasketToggleSurcharge.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketToggleSurcharge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCBasketToggleSurchargeUseCaseFactory implements Factory<UCBasketToggleSurcharge> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCBasketToggleSurchargeUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // These guards hold only when the JVM enables assertions; otherwise null is accepted and the
    // failure moves to get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketToggleSurcharge get() {
    // Every call repeats the dependency lookup and the module call; a null from the module becomes
    // a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        networkModule.provideUCBasketToggleSurcharge(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCBasketToggleSurcharge> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCBasketToggleSurchargeUseCaseFactory(networkModule, dependenciesProvider);
  }
}
