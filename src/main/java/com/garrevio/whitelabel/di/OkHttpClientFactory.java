/*
 * Builds an OkHttpClient by passing the WhitelabelApp from its provider to
 * StorageModule.provideOkHttpClient. PicassoFactory takes a Provider<OkHttpClient> as input, which
 * a factory like this one can fill.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.WhitelabelApp;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final StorageModule storageModule;

  private final Provider<WhitelabelApp> appProvider;

  public OkHttpClientFactory(StorageModule storageModule, Provider<WhitelabelApp> appProvider) {
    assert storageModule != null;
    this.storageModule = storageModule;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public OkHttpClient get() {
    // This class keeps no client between calls; any reuse has to come from the module method or
    // from scoping around this factory.
    return Preconditions.checkNotNull(
        storageModule.provideOkHttpClient(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(StorageModule storageModule, Provider<WhitelabelApp> appProvider) {
    return new OkHttpClientFactory(storageModule, appProvider);
  }
}
