/*
 * Supplies UCRealexDeleteCard through NetworkModule.provideUCRealexDeleteCard, passing in the
 * UseCaseDependencies obtained from the provider when get() runs. Each call repeats the lookup and
 * the module call, since no result is kept.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexDeleteCard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCRealexDeleteCardUseCaseFactory implements Factory<UCRealexDeleteCard> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  /**
   * The asserts are skipped unless the JVM enables assertions, in which case a null argument is
   * stored and fails only at the first get().
   */
  public UCRealexDeleteCardUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCRealexDeleteCard get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCRealexDeleteCard(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCRealexDeleteCard> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCRealexDeleteCardUseCaseFactory(networkModule, dependenciesProvider);
  }
}
