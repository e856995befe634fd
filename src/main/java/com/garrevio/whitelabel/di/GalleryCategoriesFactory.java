/*
 * Delivers GalleryCategories by calling AppModule.provideGalleryCategories each time get() runs;
 * the result is checked non-null before it is returned.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.gallery.GalleryCategories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GalleryCategoriesFactory implements Factory<GalleryCategories> {
  private final AppModule appModule;

  /**
   * The module must be non-null; with assertions off, that rule goes unchecked until get().
   */
  public GalleryCategoriesFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public GalleryCategories get() {
    return Preconditions.checkNotNull(
        appModule.provideGalleryCategories(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GalleryCategories> create(AppModule appModule) {
    return new GalleryCategoriesFactory(appModule);
  }
}
