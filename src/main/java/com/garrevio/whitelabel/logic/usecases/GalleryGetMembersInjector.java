/*
 * Dagger-style members injector that sets the business and galleryStore fields of a UCGalleryGet
 * from two providers, reading each provider once per injectMembers call.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.gallery.GalleryCategories;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GalleryGetMembersInjector implements MembersInjector<UCGalleryGet> {
  private final Provider<BusinessProfile> businessProvider;

  private final Provider<GalleryCategories> galleryStoreProvider;

  public GalleryGetMembersInjector(
      Provider<BusinessProfile> businessProvider,
      Provider<GalleryCategories> galleryStoreProvider) {
    assert businessProvider != null;
    this.businessProvider = businessProvider;
    assert galleryStoreProvider != null;
    this.galleryStoreProvider = galleryStoreProvider;
  }

  @Override
  public void injectMembers(UCGalleryGet instance) {
    // A null target is rejected before either provider is queried, so a bad call triggers no
    // provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.business = businessProvider.get();
    instance.galleryStore = galleryStoreProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, returning the instance typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<UCGalleryGet> create(Provider<BusinessProfile> businessProvider, Provider<GalleryCategories> galleryStoreProvider) {
    return new GalleryGetMembersInjector(businessProvider, galleryStoreProvider);
  }
}
