/*
 * Dagger members injector that sets five fields of a MapFragment (Picasso, analytics, business
 * profile, style cache and user prefs), fetching each from its provider on every injectMembers
 * call.
 */
package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fields are matched to providers by type: Picasso to picasso, AnalyticsTracker to analytics,
 * BusinessProfile to businessProfile, StyleCache to styleCache, and UserPrefs to userPrefs.
 */
public final class MapFragmentMembersInjector implements MembersInjector<MapFragment> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<AnalyticsTracker> appProvider;

  private final Provider<BusinessProfile> businessProfileProvider;

  private final Provider<StyleCache> styleCacheProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  /**
   * The asserts check for null providers only when assertions are enabled; with assertions off, a
   * null provider surfaces as a NullPointerException during injection.
   */
  public MapFragmentMembersInjector(Provider<Picasso> picassoProvider, Provider<AnalyticsTracker> appProvider, Provider<BusinessProfile> businessProfileProvider, Provider<StyleCache> styleCacheProvider, Provider<UserPrefs> userPrefsProvider) {  
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert styleCacheProvider != null;
    this.styleCacheProvider = styleCacheProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
  }

  /**
   * Static factory that returns a new injector holding the same five providers.
   */
  public static MembersInjector<MapFragment> create(Provider<Picasso> picassoProvider, Provider<AnalyticsTracker> appProvider, Provider<BusinessProfile> businessProfileProvider, Provider<StyleCache> styleCacheProvider, Provider<UserPrefs> userPrefsProvider) {  
      return new MapFragmentMembersInjector(picassoProvider, appProvider, businessProfileProvider, styleCacheProvider, userPrefsProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {  
    // A null map fragment is rejected before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. If a provider throws, the fields before it are already set and
    // the rest keep their previous values.
    instance.picasso = picassoProvider.get();
    instance.analytics = appProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.styleCache = styleCacheProvider.get();
    instance.userPrefs = userPrefsProvider.get();
  }
}
