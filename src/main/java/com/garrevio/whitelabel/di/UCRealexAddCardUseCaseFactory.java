/*
 * Builds UCRealexAddCard on each get() by calling NetworkModule.provideUCRealexAddCard with the
 * UseCaseDependencies the provider currently returns. The factory owns no instance, and a null
 * from the module is rejected before it reaches callers.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCRealexAddCardUseCaseFactory implements Factory<UCRealexAddCard> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCRealexAddCardUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCRealexAddCard get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCRealexAddCard(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor; the stored module and provider are used only later, when get() is
   * called, so creating the factory does no module work.
   */
  public static Factory<UCRealexAddCard> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCRealexAddCardUseCaseFactory(networkModule, dependenciesProvider);
  }
}
