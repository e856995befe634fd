/*
 * Supplies UCAppStyleGet on request. Each get reads UseCaseDependencies from its Provider and
 * passes them to NetworkModule.provideUCAppStyleGet, without keeping any result.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleGet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCAppStyleGetUseCaseFactory implements Factory<UCAppStyleGet> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCAppStyleGetUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // Only enforced with assertions enabled; otherwise a null argument waits until get uses it.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCAppStyleGet get() {
    // Any reuse of one instance across calls depends on the module or an outer scope, since this
    // method calls the module each time; null is rejected.
    return Preconditions.checkNotNull(
        networkModule.provideUCAppStyleGet(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCAppStyleGet> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCAppStyleGetUseCaseFactory(networkModule, dependenciesProvider);
  }
}
