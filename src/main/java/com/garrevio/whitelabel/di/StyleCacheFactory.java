/*
 * Supplies StyleCache instances by calling AppModule.provideStyleCache on each get, with no inputs
 * besides the module and no caching at this level.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.model.style.StyleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StyleCacheFactory implements Factory<StyleCache> {
  private final AppModule appModule;

  public StyleCacheFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public StyleCache get() {
    // A null from the module fails fast as a NullPointerException with this message.
    return Preconditions.checkNotNull(
        appModule.provideStyleCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StyleCache> create(AppModule appModule) {
    return new StyleCacheFactory(appModule);
  }
}
