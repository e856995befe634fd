/*
 * Builds the Api through StorageModule.provideApi, passing a Gson, an OkHttpClient and an
 * AppConfig taken from their providers when get() runs. A null result fails with
 * NullPointerException. The factory caches nothing between calls.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.logic.Api;
import com.google.gson.Gson;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiFactory implements Factory<Api> {
  /**
   * This is the only factory in the document that uses StorageModule rather than AppModule.
   */
  private final StorageModule storageModule;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AppConfig> appConfigProvider;

  /**
   * Stores the module and the three providers without calling them, so the Gson, the client and
   * the config are built no earlier than the first get().
   */
  public ApiFactory(StorageModule storageModule, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<AppConfig> appConfigProvider) {
    // Checked only with assertions enabled; otherwise a null is stored and fails at get().
    assert storageModule != null;
    this.storageModule = storageModule;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public Api get() {
    // Each get() fetches all three dependencies anew and calls provideApi again; whether that
    // yields fresh objects depends on how those providers are scoped.
    return Preconditions.checkNotNull(
        storageModule.provideApi(gsonProvider.get(), okHttpClientProvider.get(), appConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Api> create(StorageModule storageModule, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<AppConfig> appConfigProvider) {
    return new ApiFactory(storageModule, gsonProvider, okHttpClientProvider, appConfigProvider);
  }
}
