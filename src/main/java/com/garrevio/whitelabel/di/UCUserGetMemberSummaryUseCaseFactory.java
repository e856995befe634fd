/*
 * Supplies UCUserGetMemberSummary through NetworkModule.provideUCUserGetMemberSummary, using the
 * UseCaseDependencies that the provider returns at each get(). The result is null-checked and
 * returned; nothing is stored, so repeated calls repeat the module work.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCUserGetMemberSummaryUseCaseFactory implements Factory<UCUserGetMemberSummary> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCUserGetMemberSummaryUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserGetMemberSummary get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCUserGetMemberSummary(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, with the same assert-only null checks, and does not call the
   * module; the first provideUCUserGetMemberSummary call happens on the first get().
   */
  public static Factory<UCUserGetMemberSummary> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCUserGetMemberSummaryUseCaseFactory(networkModule, dependenciesProvider);
  }
}
