/*
 * Hands out UCGetStripeCustomer through NetworkModule.provideUCGetStripeCustomer, feeding it the
 * UseCaseDependencies the provider returns at call time. Each get() repeats both steps, since the
 * factory stores only the module and the provider.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCGetStripeCustomerUseCaseFactory implements Factory<UCGetStripeCustomer> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetStripeCustomerUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetStripeCustomer get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCGetStripeCustomer(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor; it adds no checks of its own beyond the
   * constructor's asserts, which run only when assertions are enabled.
   */
  public static Factory<UCGetStripeCustomer> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetStripeCustomerUseCaseFactory(networkModule, dependenciesProvider);
  }
}
