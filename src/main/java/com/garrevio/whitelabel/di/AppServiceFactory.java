/*
 * Produces ThemeConfig by passing the WhitelabelApp and StyleCache from two providers to
 * AppModule.provideThemeConfig. It caches nothing, so every get calls both providers and the
 * module again.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.model.style.StyleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppServiceFactory implements Factory<ThemeConfig> {
  private final AppModule appModule;

  private final Provider<WhitelabelApp> appProvider;

  private final Provider<StyleCache> configProvider;

  public AppServiceFactory(
      AppModule appModule,
      Provider<WhitelabelApp> appProvider,
      Provider<StyleCache> configProvider) {
    // These asserts run only when assertions are enabled. With them off, a null argument is stored
    // and fails later inside get.
    assert appModule != null;
    this.appModule = appModule;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public ThemeConfig get() {
    // A null from the module throws NullPointerException with this message instead of entering the
    // graph.
    return Preconditions.checkNotNull(
        appModule.provideThemeConfig(appProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThemeConfig> create(
      AppModule appModule,
      Provider<WhitelabelApp> appProvider,
      Provider<StyleCache> configProvider) {
    return new AppServiceFactory(appModule, appProvider, configProvider);
  }
}
