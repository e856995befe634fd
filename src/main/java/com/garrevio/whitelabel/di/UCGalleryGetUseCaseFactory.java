/*
 * Supplies UCGalleryGet instances. get pulls UseCaseDependencies through the stored Provider and
 * hands them to NetworkModule.provideUCGalleryGet.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCGalleryGetUseCaseFactory implements Factory<UCGalleryGet> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGalleryGetUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    // Effective only with assertions enabled; with them disabled, a null argument is stored and
    // the failure is delayed until get.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGalleryGet get() {
    // Nothing is cached, so each call repeats the module call, and a null result becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(
        networkModule.provideUCGalleryGet(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCGalleryGet> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGalleryGetUseCaseFactory(networkModule, dependenciesProvider);
  }
}
