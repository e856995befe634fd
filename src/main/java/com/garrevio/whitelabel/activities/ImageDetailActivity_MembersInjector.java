/*
 * Dagger members injector for ImageDetailActivity. It fills the three BaseActivity fields itself,
 * in the same order as BaseActivity's injector, and then sets galleries. Each injectMembers call
 * asks every provider once, except that a null instance is rejected before any field is touched.
 */
package com.garrevio.whitelabel.activities;

import com.facebook.CallbackManager;
import com.garrevio.whitelabel.gallery.GalleryCategories;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.lifecycle.NavigationStack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageDetailActivity_MembersInjector
    implements MembersInjector<ImageDetailActivity> {
  private final Provider<NavigationStack> navigationStackProvider;

  private final Provider<ContextHolder<BaseActivity>> activityHolderProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  /**
   * Supplies a GalleryCategories, which is written to the field galleries.
   */
  private final Provider<GalleryCategories> presenterProvider;

  public ImageDetailActivity_MembersInjector(
      Provider<NavigationStack> navigationStackProvider,
      Provider<ContextHolder<BaseActivity>> activityHolderProvider,
      Provider<CallbackManager> callbackManagerProvider,
      Provider<GalleryCategories> presenterProvider) {
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert activityHolderProvider != null;
    this.activityHolderProvider = activityHolderProvider;
    assert callbackManagerProvider != null;
    this.callbackManagerProvider = callbackManagerProvider;
    // As with the other checks, this runs only with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Arguments are passed in the constructor's order; swapping two of the same type would compile
   * yet fill the wrong fields.
   */
  public static MembersInjector<ImageDetailActivity> create(
      Provider<NavigationStack> navigationStackProvider,
      Provider<ContextHolder<BaseActivity>> activityHolderProvider,
      Provider<CallbackManager> callbackManagerProvider,
      Provider<GalleryCategories> presenterProvider) {
    return new ImageDetailActivity_MembersInjector(
        navigationStackProvider, activityHolderProvider, callbackManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ImageDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigationStack = navigationStackProvider.get();
    instance.activityHolder = activityHolderProvider.get();
    instance.callbackManager = callbackManagerProvider.get();
    // Set last, after the inherited fields, so all four are filled once this method returns.
    instance.galleries = presenterProvider.get();
  }
}
