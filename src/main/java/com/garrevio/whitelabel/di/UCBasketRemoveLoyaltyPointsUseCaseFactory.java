/*
 * Supplies UCBasketRemoveLoyaltyPoints instances. Each get pulls UseCaseDependencies from the
 * injected Provider at that moment and passes them to
 * NetworkModule.provideUCBasketRemoveLoyaltyPoints.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLoyaltyPoints;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCBasketRemoveLoyaltyPointsUseCaseFactory implements Factory<UCBasketRemoveLoyaltyPoints> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCBasketRemoveLoyaltyPointsUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // Enforced only with assertions enabled at runtime; otherwise a null is kept and fails inside
    // get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCBasketRemoveLoyaltyPoints get() {
    // There is no caching here, so repeated calls repeat the module call; checkNotNull throws with
    // this message if the module yields null.
    return Preconditions.checkNotNull(
        networkModule.provideUCBasketRemoveLoyaltyPoints(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCBasketRemoveLoyaltyPoints> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCBasketRemoveLoyaltyPointsUseCaseFactory(networkModule, dependenciesProvider);
  }
}
