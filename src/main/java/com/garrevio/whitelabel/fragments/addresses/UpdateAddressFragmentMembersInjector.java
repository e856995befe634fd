/*
 * Fills the injected fields of an UpdateAddressFragment from ten Dagger providers. The constructor
 * keeps the providers, create wraps the constructor, and injectMembers asks each provider for a
 * value and writes it straight into the fragment. One provider, addressStoreProvider, fills two
 * fields, so there are eleven assignments for ten providers.
 */
package com.garrevio.whitelabel.fragments.addresses;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCUpdateUserAddress;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Because injectMembers writes the fragment's fields directly, none of the fields it fills can be
 * private in UpdateAddressFragment.
 */
public final class UpdateAddressFragmentMembersInjector implements MembersInjector<UpdateAddressFragment> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<StyleCache> styleCacheProvider;
  private final Provider<UCUpdateUserAddress> updateAddressProvider;
  /**
   * This one provider feeds both addressCache and addressStore in injectMembers.
   */
  private final Provider<AddressCache> addressStoreProvider;
  private final Provider<NavigationStack> progressHelperProvider;
  private final Provider<UCBasketSetAddress> setBasketAddressProvider;
  private final Provider<UserPrefs> userPrefsProvider;
  private final Provider<BusinessProfile> businessProfileProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<ThemeConfig> themeProvider;

  /**
   * The ten Provider type arguments all differ, so a swapped argument is caught at compile time.
   */
  public UpdateAddressFragmentMembersInjector(Provider<Picasso> picassoProvider, Provider<StyleCache> styleCacheProvider, Provider<UCUpdateUserAddress> updateAddressProvider, Provider<AddressCache> addressStoreProvider, Provider<NavigationStack> progressHelperProvider, Provider<UCBasketSetAddress> setBasketAddressProvider, Provider<UserPrefs> userPrefsProvider, Provider<BusinessProfile> businessProfileProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<ThemeConfig> themeProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider fails later, when
    // injectMembers calls get() on it.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert styleCacheProvider != null;
    this.styleCacheProvider = styleCacheProvider;
    assert updateAddressProvider != null;
    this.updateAddressProvider = updateAddressProvider;
    assert addressStoreProvider != null;
    this.addressStoreProvider = addressStoreProvider;
    assert progressHelperProvider != null;
    this.progressHelperProvider = progressHelperProvider;
    assert setBasketAddressProvider != null;
    this.setBasketAddressProvider = setBasketAddressProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
  }

  /**
   * Same parameters in the same order as the constructor, returned as the MembersInjector
   * interface.
   */
  public static MembersInjector<UpdateAddressFragment> create(Provider<Picasso> picassoProvider, Provider<StyleCache> styleCacheProvider, Provider<UCUpdateUserAddress> updateAddressProvider, Provider<AddressCache> addressStoreProvider, Provider<NavigationStack> progressHelperProvider, Provider<UCBasketSetAddress> setBasketAddressProvider, Provider<UserPrefs> userPrefsProvider, Provider<BusinessProfile> businessProfileProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<ThemeConfig> themeProvider) {
    return new UpdateAddressFragmentMembersInjector(picassoProvider, styleCacheProvider, updateAddressProvider, addressStoreProvider, progressHelperProvider, setBasketAddressProvider, userPrefsProvider, businessProfileProvider, analyticsProvider, themeProvider);
  }

  @Override
  public void injectMembers(UpdateAddressFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
    instance.styleCache = styleCacheProvider.get();
    instance.updateAddress = updateAddressProvider.get();
    // Two separate get() calls on addressStoreProvider fill addressCache and addressStore; whether
    // both hold one AddressCache instance depends on that provider's scoping.
    instance.addressCache = addressStoreProvider.get();
    instance.addressStore = addressStoreProvider.get();
    instance.progressHelper = progressHelperProvider.get();
    instance.setBasketAddress = setBasketAddressProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.theme = themeProvider.get();
  }
}
