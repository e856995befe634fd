package com.garrevio.whitelabel.fragments.cuisinepicker;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

/**
 * Fills the fragment's session, theme and store cache from their providers.
 */
public final class CuisinePickerFragmentInjector implements dagger.MembersInjector<CuisinePickerFragment> {
  private final javax.inject.Provider<BusinessProfile> sessionProvider;
  private final javax.inject.Provider<ThemeConfig> themeProvider;
  private final javax.inject.Provider<StoreDeliveryCache> storeCacheProvider;

  public CuisinePickerFragmentInjector(
      javax.inject.Provider<BusinessProfile> sessionProvider, javax.inject.Provider<ThemeConfig> themeProvider, javax.inject.Provider<StoreDeliveryCache> storeCacheProvider) {
    // These null checks only run when assertions are enabled.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
    assert storeCacheProvider != null;
    this.storeCacheProvider = storeCacheProvider;
  }

  public static dagger.MembersInjector<CuisinePickerFragment> create(
      javax.inject.Provider<BusinessProfile> sessionProvider, javax.inject.Provider<ThemeConfig> themeProvider, javax.inject.Provider<StoreDeliveryCache> storeCacheProvider) {
    return new CuisinePickerFragmentInjector(sessionProvider, themeProvider, storeCacheProvider);
  }

  @Override
  public void injectMembers(CuisinePickerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh value is taken from each provider on every injection.
    instance.session = sessionProvider.get();
    instance.theme = themeProvider.get();
    instance.storeCache = storeCacheProvider.get();
  }
}
