/*
 * Creates UCAppStyleCheckUpdate instances whenever get is called. It resolves UseCaseDependencies
 * through the stored Provider and forwards them to NetworkModule.provideUCAppStyleCheckUpdate.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCAppStyleCheckUpdateUseCaseFactory implements Factory<UCAppStyleCheckUpdate> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCAppStyleCheckUpdateUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // The asserts are skipped unless assertions are enabled, so passing null here is not reliably
    // caught.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCAppStyleCheckUpdate get() {
    // The dependencies are resolved fresh on each call; if the module returns null, checkNotNull
    // throws with the message below instead of handing null onward.
    return Preconditions.checkNotNull(
        networkModule.provideUCAppStyleCheckUpdate(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCAppStyleCheckUpdate> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCAppStyleCheckUpdateUseCaseFactory(networkModule, dependenciesProvider);
  }
}
