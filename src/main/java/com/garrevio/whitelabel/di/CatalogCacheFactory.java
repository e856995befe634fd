/*
 * Each get() asks AppModule.provideCatalogCache for a CatalogCache; whether callers share one
 * cache depends on the module method or on scoping outside this class, which stores no instance.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.catalog.CatalogCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatalogCacheFactory implements Factory<CatalogCache> {
  private final AppModule appModule;

  public CatalogCacheFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public CatalogCache get() {
    // Null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        appModule.provideCatalogCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CatalogCache> create(AppModule appModule) {
    return new CatalogCacheFactory(appModule);
  }
}
