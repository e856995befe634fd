package com.garrevio.whitelabel.fragments.gallery;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.gallery.GalleryCategories;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;

/**
 * Sets the fragment's four injected fields. The fragment injects in onCreateView before using any
 * of them.
 */
public final class GalleryCategoryFragment_MembersInjector
implements a.b_2<GalleryCategoryFragment> {
    private final javax.a.a_2<ThemeConfig> appProvider;
    private final javax.a.a_2<AnalyticsTracker> analyticsProvider;
    private final javax.a.a_2<GalleryCategories> categoryStoreProvider;
    private final javax.a.a_2<UCGalleryGet> galleryGetProvider;

    public GalleryCategoryFragment_MembersInjector(javax.a.a_2<ThemeConfig> appProvider,
            javax.a.a_2<AnalyticsTracker> analyticsProvider,
            javax.a.a_2<GalleryCategories> categoryStoreProvider,
            javax.a.a_2<UCGalleryGet> galleryGetProvider) {
        // These checks run only when assertions are enabled.
        assert (appProvider != null);
        this.appProvider = appProvider;
        assert (analyticsProvider != null);
        this.analyticsProvider = analyticsProvider;
        assert (categoryStoreProvider != null);
        this.categoryStoreProvider = categoryStoreProvider;
        assert (galleryGetProvider != null);
        this.galleryGetProvider = galleryGetProvider;
    }

    public static a.b_2<GalleryCategoryFragment> create(javax.a.a_2<ThemeConfig> appProvider,
            javax.a.a_2<AnalyticsTracker> analyticsProvider,
            javax.a.a_2<GalleryCategories> categoryStoreProvider,
            javax.a.a_2<UCGalleryGet> galleryGetProvider) {
        return new GalleryCategoryFragment_MembersInjector(appProvider, analyticsProvider, categoryStoreProvider, galleryGetProvider);
    }

    @Override
    public void a(GalleryCategoryFragment galleryCategoryFragment) {
        // A null target is rejected before any provider is read.
        if (galleryCategoryFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        galleryCategoryFragment.appConfig = this.appProvider.b();
        galleryCategoryFragment.analytics = this.analyticsProvider.b();
        // GalleryImagesFragment indexes its own GalleryCategories with positions taken from this
        // store, so both must see the same galleries array.
        galleryCategoryFragment.categoryStore = this.categoryStoreProvider.b();
        galleryCategoryFragment.galleryGet = this.galleryGetProvider.b();
    }
}
