/*
 * Builds a NavigationStack by obtaining the WhitelabelApp from its provider and handing it to
 * AppModule.provideNavigationStack, then checking that the result is non-null. The provider is
 * consulted on each get().
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.lifecycle.NavigationStack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NavigationStackFactory implements Factory<NavigationStack> {
  private final AppModule appModule;

  private final Provider<WhitelabelApp> appProvider;

  /**
   * Both arguments are required; the asserts only check that when assertions are enabled.
   */
  public NavigationStackFactory(AppModule appModule, Provider<WhitelabelApp> appProvider) {
    assert appModule != null;
    this.appModule = appModule;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public NavigationStack get() {
    // Fails with a NullPointerException if the module method returns null.
    return Preconditions.checkNotNull(
        appModule.provideNavigationStack(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationStack> create(AppModule appModule, Provider<WhitelabelApp> appProvider) {
    return new NavigationStackFactory(appModule, appProvider);
  }
}
