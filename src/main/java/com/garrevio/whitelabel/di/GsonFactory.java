/*
 * Supplies a Gson instance from StorageModule.provideGson rather than AppModule, and rejects a
 * null result with a NullPointerException.
 */
package com.garrevio.whitelabel.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final StorageModule storageModule;

  public GsonFactory(StorageModule storageModule) {
    assert storageModule != null;
    this.storageModule = storageModule;
  }

  @Override
  public Gson get() {
    // No caching happens here; each call invokes provideGson again.
    return Preconditions.checkNotNull(
        storageModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(StorageModule storageModule) {
    return new GsonFactory(storageModule);
  }
}
