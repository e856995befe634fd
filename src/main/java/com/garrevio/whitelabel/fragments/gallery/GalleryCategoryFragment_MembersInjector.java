/*
 * Dagger members injector for GalleryCategoryFragment: it stores four providers and, when
 * injectMembers runs, copies one value from each into the fragment's theme, analytics,
 * categoryStore and galleryGet fields. GalleryCategoryFragment asks for injection at the start of
 * onCreateView, before any of these fields are read.
 */
package com.garrevio.whitelabel.fragments.gallery;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.gallery.GalleryCategories;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;

public final class GalleryCategoryFragment_MembersInjector
implements dagger.MembersInjector<GalleryCategoryFragment> {
    /**
     * Each provider is asked for a value only inside injectMembers, never in the constructor.
     */
    private final javax.inject.Provider<ThemeConfig> themeProvider;
    private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;
    private final javax.inject.Provider<GalleryCategories> categoryStoreProvider;
    private final javax.inject.Provider<UCGalleryGet> galleryGetProvider;

    public GalleryCategoryFragment_MembersInjector(javax.inject.Provider<ThemeConfig> themeProvider,
            javax.inject.Provider<AnalyticsTracker> analyticsProvider,
            javax.inject.Provider<GalleryCategories> categoryStoreProvider,
            javax.inject.Provider<UCGalleryGet> galleryGetProvider) {
        // Checked only when assertions are enabled; with them off a null provider slips through
        // and fails at its first get().
        assert (themeProvider != null);
        this.themeProvider = themeProvider;
        assert (analyticsProvider != null);
        this.analyticsProvider = analyticsProvider;
        assert (categoryStoreProvider != null);
        this.categoryStoreProvider = categoryStoreProvider;
        assert (galleryGetProvider != null);
        this.galleryGetProvider = galleryGetProvider;
    }

    public static dagger.MembersInjector<GalleryCategoryFragment> create(javax.inject.Provider<ThemeConfig> themeProvider,
            javax.inject.Provider<AnalyticsTracker> analyticsProvider,
            javax.inject.Provider<GalleryCategories> categoryStoreProvider,
            javax.inject.Provider<UCGalleryGet> galleryGetProvider) {
        return new GalleryCategoryFragment_MembersInjector(themeProvider, analyticsProvider, categoryStoreProvider, galleryGetProvider);
    }

    @Override
    public void injectMembers(GalleryCategoryFragment galleryCategoryFragment) {
        // Rejects null before touching any provider.
        if (galleryCategoryFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        galleryCategoryFragment.theme = this.themeProvider.get();
        galleryCategoryFragment.analytics = this.analyticsProvider.get();
        galleryCategoryFragment.categoryStore = this.categoryStoreProvider.get();
        // Assigned in order; a throwing get() leaves the later fields, such as galleryGet, unset.
        galleryCategoryFragment.galleryGet = this.galleryGetProvider.get();
    }
}
