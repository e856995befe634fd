package com.garrevio.whitelabel.fragments.gallery;

import com.garrevio.whitelabel.gallery.GalleryCategories;
import com.squareup.picasso.t;

/**
 * Sets repository and picasso. onCreate injects before reading repository.
 */
public final class GalleryImagesFragment_MembersInjector
implements a.b_2<GalleryImagesFragment> {
    private final javax.a.a_2<GalleryCategories> repositoryProvider;
    private final javax.a.a_2<t> picassoProvider;

    public GalleryImagesFragment_MembersInjector(javax.a.a_2<GalleryCategories> repositoryProvider,
            javax.a.a_2<t> picassoProvider) {
        // These checks run only when assertions are enabled.
        assert (repositoryProvider != null);
        this.repositoryProvider = repositoryProvider;
        assert (picassoProvider != null);
        this.picassoProvider = picassoProvider;
    }

    public static a.b_2<GalleryImagesFragment> create(javax.a.a_2<GalleryCategories> repositoryProvider,
            javax.a.a_2<t> picassoProvider) {
        return new GalleryImagesFragment_MembersInjector(repositoryProvider, picassoProvider);
    }

    @Override
    public void a(GalleryImagesFragment galleryImagesFragment) {
        // A null target is rejected before any provider is read.
        if (galleryImagesFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        galleryImagesFragment.repository = this.repositoryProvider.b();
        galleryImagesFragment.picasso = this.picassoProvider.b();
    }
}
