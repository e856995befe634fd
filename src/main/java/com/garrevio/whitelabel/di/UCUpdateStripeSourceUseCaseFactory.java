/*
 * Supplies UCUpdateStripeSource by passing the UseCaseDependencies the provider returns at call
 * time into NetworkModule.provideUCUpdateStripeSource. The factory stores only the module and the
 * provider, so each get() runs the module method again.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCUpdateStripeSourceUseCaseFactory implements Factory<UCUpdateStripeSource> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCUpdateStripeSourceUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUpdateStripeSource get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCUpdateStripeSource(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCUpdateStripeSource> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCUpdateStripeSourceUseCaseFactory(networkModule, dependenciesProvider);
  }
}
