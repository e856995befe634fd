/*
 * Assigns AboutFragment's four dependencies from Dagger providers. The constructor keeps the
 * providers and asserts that each is non-null, a check that runs only when Java assertions are
 * enabled. Each injectMembers call asks every provider for a value and writes it straight into the
 * fragment's package-private fields, so whether fragments share instances depends on the
 * providers.
 */
package com.garrevio.whitelabel.fragments.about;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<BusinessProfile> appConfigProvider;
  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;
  private final Provider<StyleCache> styleCacheProvider;

  public AboutFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<BusinessProfile> appConfigProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<StyleCache> styleCacheProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert styleCacheProvider != null;
    this.styleCacheProvider = styleCacheProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<AboutFragment> create(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<BusinessProfile> appConfigProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<StyleCache> styleCacheProvider) {
    return new AboutFragment_MembersInjector(
        analyticsProvider, appConfigProvider, storeDeliveryCacheProvider, styleCacheProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // A null fragment fails fast, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection; the fields are independent, so the order of
    // these assignments does not matter.
    instance.analytics = analyticsProvider.get();
    instance.appConfig = appConfigProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.styleCache = styleCacheProvider.get();
  }
}
