/*
 * Produces UCOrderVerifyPayment for injection: get() fetches UseCaseDependencies from the
 * provider, hands them to NetworkModule.provideUCOrderVerifyPayment and checks the result for
 * null. Because nothing is cached, each call goes through the module anew.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCOrderVerifyPaymentUseCaseFactory implements Factory<UCOrderVerifyPayment> {
  private final NetworkModule networkModule;

  /**
   * Held as a Provider rather than a value, so the UseCaseDependencies are looked up at each get()
   * instead of being fixed when the factory is built.
   */
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCOrderVerifyPaymentUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCOrderVerifyPayment get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCOrderVerifyPayment(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCOrderVerifyPayment> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCOrderVerifyPaymentUseCaseFactory(networkModule, dependenciesProvider);
  }
}
