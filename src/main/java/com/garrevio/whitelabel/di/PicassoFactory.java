/*
 * Builds a Picasso image loader by taking the WhitelabelApp and an OkHttpClient from their
 * providers and handing both to StorageModule.providePicasso. Each get() asks both providers
 * again, so their scoping decides whether the same app and client are reused.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.WhitelabelApp;
import com.squareup.picasso.Picasso;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PicassoFactory implements Factory<Picasso> {
  private final StorageModule storageModule;

  private final Provider<WhitelabelApp> appProvider;

  /**
   * Source of the OkHttpClient passed to providePicasso; it must be bound somewhere in the graph
   * for this factory to be usable.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public PicassoFactory(StorageModule storageModule, Provider<WhitelabelApp> appProvider, Provider<OkHttpClient> okHttpClientProvider) {
    assert storageModule != null;
    this.storageModule = storageModule;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Picasso get() {
    return Preconditions.checkNotNull(
        storageModule.providePicasso(appProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(StorageModule storageModule, Provider<WhitelabelApp> appProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new PicassoFactory(storageModule, appProvider, okHttpClientProvider);
  }
}
