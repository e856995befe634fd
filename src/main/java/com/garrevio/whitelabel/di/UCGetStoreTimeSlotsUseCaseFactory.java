/*
 * Creates UCGetStoreTimeSlots objects for injection: get() pulls UseCaseDependencies from the
 * provider and forwards them to NetworkModule.provideUCGetStoreTimeSlots, so the dependencies are
 * resolved anew on each call rather than once at construction.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UCGetStoreTimeSlots;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCGetStoreTimeSlotsUseCaseFactory implements Factory<UCGetStoreTimeSlots> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetStoreTimeSlotsUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  /**
   * The module method must not return null; if it does, Preconditions.checkNotNull throws a
   * NullPointerException with the given message and nothing is returned.
   */
  @Override
  public UCGetStoreTimeSlots get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCGetStoreTimeSlots(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCGetStoreTimeSlots> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetStoreTimeSlotsUseCaseFactory(networkModule, dependenciesProvider);
  }
}
