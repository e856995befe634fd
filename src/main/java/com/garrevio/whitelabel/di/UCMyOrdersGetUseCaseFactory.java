/*
 * Creates UCMyOrdersGet on request: get() asks the provider for UseCaseDependencies and passes
 * them to NetworkModule.provideUCMyOrdersGet. No result is stored, so the module method runs once
 * per get().
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCMyOrdersGetUseCaseFactory implements Factory<UCMyOrdersGet> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  /**
   * With assertions off, these checks do nothing and a null argument is only detected when get()
   * first uses it, as a NullPointerException.
   */
  public UCMyOrdersGetUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCMyOrdersGet get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCMyOrdersGet(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCMyOrdersGet> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCMyOrdersGetUseCaseFactory(networkModule, dependenciesProvider);
  }
}
