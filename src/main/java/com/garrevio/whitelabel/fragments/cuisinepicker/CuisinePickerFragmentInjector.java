/*
 * Sets the picker fragment's businessProfile, theme and storeCache fields from three providers,
 * with one get() call each, whenever the dependency graph injects the fragment. The providers are
 * given once, through the constructor or create, and kept for every later injectMembers call.
 */
package com.garrevio.whitelabel.fragments.cuisinepicker;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

/**
 * Fills the fragment's businessProfile, theme and store cache from their providers.
 */
public final class CuisinePickerFragmentInjector implements dagger.MembersInjector<CuisinePickerFragment> {
  private final javax.inject.Provider<BusinessProfile> businessProfileProvider;
  private final javax.inject.Provider<ThemeConfig> themeProvider;
  private final javax.inject.Provider<StoreDeliveryCache> storeCacheProvider;

  public CuisinePickerFragmentInjector(
      javax.inject.Provider<BusinessProfile> businessProfileProvider, javax.inject.Provider<ThemeConfig> themeProvider, javax.inject.Provider<StoreDeliveryCache> storeCacheProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, in injectMembers.
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
    assert storeCacheProvider != null;
    this.storeCacheProvider = storeCacheProvider;
  }

  public static dagger.MembersInjector<CuisinePickerFragment> create(
      javax.inject.Provider<BusinessProfile> businessProfileProvider, javax.inject.Provider<ThemeConfig> themeProvider, javax.inject.Provider<StoreDeliveryCache> storeCacheProvider) {
    return new CuisinePickerFragmentInjector(businessProfileProvider, themeProvider, storeCacheProvider);
  }

  @Override
  public void injectMembers(CuisinePickerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks its provider again, so whether the fragment gets a shared or a new instance
    // depends on how that provider is bound.
    instance.businessProfile = businessProfileProvider.get();
    instance.theme = themeProvider.get();
    instance.storeCache = storeCacheProvider.get();
  }
}
