/*
 * Fills the eleven injectable fields of a StorePickerFragment from javax.inject Providers, as an
 * implementation of Dagger's MembersInjector. Providers are given once, through the constructor or
 * create, and held in final fields; each injectMembers call asks every provider once in field
 * order and stores the results directly on the fragment. Unlike the table variant's injector it
 * supplies no UCBasketGet or UCUserSetLocation, and its BasketStore and NavigationStack go to
 * fields named basketStore and progressController.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Keeps only the providers, so a single instance can inject many fragments, each getting whatever
 * the providers return at the time of its call.
 */
public final class StorePickerFragment_MembersInjector implements MembersInjector<StorePickerFragment> {
  private final Provider<BusinessProfile> businessProfileProvider;

  private final Provider<ThemeConfig> appSettingsProvider;

  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  private final Provider<BasketStore> basketStoreProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<StyleCache> styleCacheProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<UCUserChangeSelectedStore> changeSelectedStoreProvider;

  /**
   * Supplies the NavigationStack that injectMembers stores in progressController.
   */
  private final Provider<NavigationStack> progressIndicatorProvider;

  private final Provider<UCBasketClear> basketClearProvider;

  private final Provider<CatalogCache> catalogCacheProvider;

  /**
   * All eleven parameters have distinct Provider types, so a reordering mistake is a compile error
   * rather than a miswired field.
   */
  public StorePickerFragment_MembersInjector(
      Provider<BusinessProfile> businessProfileProvider,
      Provider<ThemeConfig> appSettingsProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<StyleCache> styleCacheProvider,
      Provider<Picasso> picassoProvider,
      Provider<UCUserChangeSelectedStore> changeSelectedStoreProvider,
      Provider<NavigationStack> progressIndicatorProvider,
      Provider<UCBasketClear> basketClearProvider,
      Provider<CatalogCache> catalogCacheProvider) {
    // These asserts run only when assertions are enabled at runtime; otherwise a null provider is
    // kept and fails later, when injectMembers calls get on it.
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert basketStoreProvider != null;
    this.basketStoreProvider = basketStoreProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert styleCacheProvider != null;
    this.styleCacheProvider = styleCacheProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert changeSelectedStoreProvider != null;
    this.changeSelectedStoreProvider = changeSelectedStoreProvider;
    assert progressIndicatorProvider != null;
    this.progressIndicatorProvider = progressIndicatorProvider;
    assert basketClearProvider != null;
    this.basketClearProvider = basketClearProvider;
    assert catalogCacheProvider != null;
    this.catalogCacheProvider = catalogCacheProvider;
  }

  /**
   * Factory with exactly the constructor's parameters, typed as the MembersInjector interface.
   */
  public static MembersInjector<StorePickerFragment> create(
      Provider<BusinessProfile> businessProfileProvider,
      Provider<ThemeConfig> appSettingsProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<StyleCache> styleCacheProvider,
      Provider<Picasso> picassoProvider,
      Provider<UCUserChangeSelectedStore> changeSelectedStoreProvider,
      Provider<NavigationStack> progressIndicatorProvider,
      Provider<UCBasketClear> basketClearProvider,
      Provider<CatalogCache> catalogCacheProvider) {
    return new StorePickerFragment_MembersInjector(
        businessProfileProvider,
        appSettingsProvider,
        storeDeliveryCacheProvider,
        basketStoreProvider,
        userPrefsProvider,
        styleCacheProvider,
        picassoProvider,
        changeSelectedStoreProvider,
        progressIndicatorProvider,
        basketClearProvider,
        catalogCacheProvider);
  }

  /**
   * Injecting the same fragment twice replaces every field with the providers' current results.
   */
  @Override
  public void injectMembers(StorePickerFragment instance) {
    // Rejects a null fragment before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Pairing is by type. Here BusinessProfile fills businessProfile and BasketStore fills
    // basketStore, whatever the field names suggest.
    instance.businessProfile = businessProfileProvider.get();
    // Direct field writes need the fragment's fields to be non-private and reachable from this
    // package.
    instance.theme = appSettingsProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.basketStore = basketStoreProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.styleCache = styleCacheProvider.get();
    instance.picasso = picassoProvider.get();
    instance.changeSelectedStore = changeSelectedStoreProvider.get();
    instance.progressController = progressIndicatorProvider.get();
    instance.clearBasket = basketClearProvider.get();
    // A get that throws stops the sequence, leaving this and any later fields unassigned by the
    // call.
    instance.catalogCache = catalogCacheProvider.get();
  }
}
