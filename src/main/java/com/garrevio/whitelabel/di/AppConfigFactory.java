/*
 * Supplies AppConfig by handing the WhitelabelApp from appProvider to AppModule.provideAppConfig,
 * and rejects a null result with NullPointerException.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.WhitelabelApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppConfigFactory implements Factory<AppConfig> {
  private final AppModule appModule;

  private final Provider<WhitelabelApp> appProvider;

  public AppConfigFactory(AppModule appModule, Provider<WhitelabelApp> appProvider) {
    assert appModule != null;
    this.appModule = appModule;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public AppConfig get() {
    // The application is fetched on every get(), and provideAppConfig builds a new AppConfig each
    // time; the factory keeps neither.
    return Preconditions.checkNotNull(
        appModule.provideAppConfig(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppConfig> create(AppModule appModule, Provider<WhitelabelApp> appProvider) {
    return new AppConfigFactory(appModule, appProvider);
  }
}
