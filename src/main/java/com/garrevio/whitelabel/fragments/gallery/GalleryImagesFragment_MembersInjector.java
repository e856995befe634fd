/*
 * Dagger members injector for GalleryImagesFragment: it keeps two providers and, on injectMembers,
 * assigns one value from each to the fragment's repository and picasso fields.
 * GalleryImagesFragment requests injection in onCreate, right before it reads repository.
 */
package com.garrevio.whitelabel.fragments.gallery;

import com.garrevio.whitelabel.gallery.GalleryCategories;
import com.squareup.picasso.Picasso;

public final class GalleryImagesFragment_MembersInjector
implements dagger.MembersInjector<GalleryImagesFragment> {
    private final javax.inject.Provider<GalleryCategories> repositoryProvider;
    private final javax.inject.Provider<Picasso> picassoProvider;

    public GalleryImagesFragment_MembersInjector(javax.inject.Provider<GalleryCategories> repositoryProvider,
            javax.inject.Provider<Picasso> picassoProvider) {
        // Enforced only when Java assertions are enabled; otherwise a null provider fails at its
        // first get().
        assert (repositoryProvider != null);
        this.repositoryProvider = repositoryProvider;
        assert (picassoProvider != null);
        this.picassoProvider = picassoProvider;
    }

    public static dagger.MembersInjector<GalleryImagesFragment> create(javax.inject.Provider<GalleryCategories> repositoryProvider,
            javax.inject.Provider<Picasso> picassoProvider) {
        return new GalleryImagesFragment_MembersInjector(repositoryProvider, picassoProvider);
    }

    @Override
    public void injectMembers(GalleryImagesFragment galleryImagesFragment) {
        // A null fragment is refused before either provider runs.
        if (galleryImagesFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        galleryImagesFragment.repository = this.repositoryProvider.get();
        galleryImagesFragment.picasso = this.picassoProvider.get();
    }
}
