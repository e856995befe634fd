/*
 * Dagger members injector for the nested ImageDetailFragment. Its single Picasso provider fills
 * imageLoader on each injectMembers call, and a null instance is rejected with an exception.
 */
package com.garrevio.whitelabel.activities;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageDetailFragment_MembersInjector
    implements MembersInjector<ImageDetailActivity.ImageDetailFragment> {
  private final Provider<Picasso> picassoProvider;

  public ImageDetailFragment_MembersInjector(Provider<Picasso> picassoProvider) {
    // Checked only when assertions are enabled.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<ImageDetailActivity.ImageDetailFragment> create(
      Provider<Picasso> picassoProvider) {
    return new ImageDetailFragment_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(ImageDetailActivity.ImageDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // imageLoader is written directly, so it must not be private in the fragment.
    instance.imageLoader = picassoProvider.get();
  }
}
