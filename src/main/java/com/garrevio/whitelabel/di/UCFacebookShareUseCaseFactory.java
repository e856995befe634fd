/*
 * Creates UCFacebookShare instances for injection. Each get reads UseCaseDependencies from the
 * Provider at call time and passes them to NetworkModule.provideUCFacebookShare.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UCFacebookShare;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCFacebookShareUseCaseFactory implements Factory<UCFacebookShare> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCFacebookShareUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // These null checks apply only when assertions are enabled; otherwise null is kept and
    // triggers a NullPointerException in get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCFacebookShare get() {
    // The module is asked on every call rather than once, and a null return is rejected with the
    // message below.
    return Preconditions.checkNotNull(
        networkModule.provideUCFacebookShare(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCFacebookShare> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCFacebookShareUseCaseFactory(networkModule, dependenciesProvider);
  }
}
