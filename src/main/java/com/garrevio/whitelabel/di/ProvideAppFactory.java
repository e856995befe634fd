/*
 * Exposes the application object by returning AppModule.provideApp(). WhitelabelApp is the type
 * that GeocoderFactory, NavigationStackFactory, NavigatorFactory, OkHttpClientFactory and
 * PicassoFactory take through a Provider.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.WhitelabelApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAppFactory implements Factory<WhitelabelApp> {
  private final AppModule appModule;

  public ProvideAppFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public WhitelabelApp get() {
    // Null from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WhitelabelApp> create(AppModule appModule) {
    return new ProvideAppFactory(appModule);
  }
}
