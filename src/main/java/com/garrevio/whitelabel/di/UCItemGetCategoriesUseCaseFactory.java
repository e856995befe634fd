/*
 * Supplies UCItemGetCategories: get() takes UseCaseDependencies from the provider, calls
 * NetworkModule.provideUCItemGetCategories with them and returns the result after a null check.
 * The factory keeps no instance, so each lookup builds through the module again.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCItemGetCategoriesUseCaseFactory implements Factory<UCItemGetCategories> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCItemGetCategoriesUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  /**
   * If the module returns null, Preconditions.checkNotNull throws a NullPointerException with the
   * message shown instead of passing the null on to the injecting code.
   */
  @Override
  public UCItemGetCategories get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCItemGetCategories(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCItemGetCategories> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCItemGetCategoriesUseCaseFactory(networkModule, dependenciesProvider);
  }
}
