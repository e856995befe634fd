/*
 * Creates UCBasketRedeemLoyaltyPoints instances for injection. get obtains UseCaseDependencies
 * from the stored Provider and hands them to NetworkModule.provideUCBasketRedeemLoyaltyPoints.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCBasketRedeemLoyaltyPointsUseCaseFactory implements Factory<UCBasketRedeemLoyaltyPoints> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCBasketRedeemLoyaltyPointsUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // These null guards depend on assertions being enabled; if they are off, the constructor
    // accepts null and get fails on it instead.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketRedeemLoyaltyPoints get() {
    // The dependencies are resolved per call rather than once, and a null use case from the module
    // throws with the message below.
    return Preconditions.checkNotNull(
        networkModule.provideUCBasketRedeemLoyaltyPoints(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCBasketRedeemLoyaltyPoints> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCBasketRedeemLoyaltyPointsUseCaseFactory(networkModule, dependenciesProvider);
  }
}
