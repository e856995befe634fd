package com.garrevio.whitelabel.fragments.cuisinepicker;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

/**
 * Fills the fragment's session, theme and store cache from their providers.
 */
public final class CuisinePickerFragmentInjector implements a.b_2<CuisinePickerFragment> {
  private final javax.a.a_2<BusinessProfile> sessionProvider;
  private final javax.a.a_2<ThemeConfig> themeProvider;
  private final javax.a.a_2<StoreDeliveryCache> storeCacheProvider;

  public CuisinePickerFragmentInjector(
      javax.a.a_2<BusinessProfile> sessionProvider, javax.a.a_2<ThemeConfig> themeProvider, javax.a.a_2<StoreDeliveryCache> storeCacheProvider) {
    // These null checks only run when assertions are enabled.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
    assert storeCacheProvider != null;
    this.storeCacheProvider = storeCacheProvider;
  }

  public static a.b_2<CuisinePickerFragment> create(
      javax.a.a_2<BusinessProfile> sessionProvider, javax.a.a_2<ThemeConfig> themeProvider, javax.a.a_2<StoreDeliveryCache> storeCacheProvider) {
    return new CuisinePickerFragmentInjector(sessionProvider, themeProvider, storeCacheProvider);
  }

  @Override
  public void a(CuisinePickerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh value is taken from each provider on every injection.
    instance.session = sessionProvider.b();
    instance.theme = themeProvider.b();
    instance.storeCache = storeCacheProvider.b();
  }
}
