/*
 * Creates UCGetGlobalSearchDetails instances for injection. Each get reads UseCaseDependencies
 * through the stored Provider and hands them to NetworkModule.provideUCGetGlobalSearchDetails,
 * holding no other state.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.items.UCGetGlobalSearchDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCGetGlobalSearchDetailsUseCaseFactory implements Factory<UCGetGlobalSearchDetails> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetGlobalSearchDetailsUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // Without assertions enabled, these lines let a null argument through, and the failure appears
    // once get dereferences it.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetGlobalSearchDetails get() {
    // Every call repeats the provider lookup and the module call; checkNotNull rejects a null
    // return with the message below.
    return Preconditions.checkNotNull(
        networkModule.provideUCGetGlobalSearchDetails(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCGetGlobalSearchDetails> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetGlobalSearchDetailsUseCaseFactory(networkModule, dependenciesProvider);
  }
}
