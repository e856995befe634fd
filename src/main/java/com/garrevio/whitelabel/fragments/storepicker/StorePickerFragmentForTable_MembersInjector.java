/*
 * Fills the injectable fields of a StorePickerFragmentForTable from thirteen javax.inject
 * Providers, as an implementation of Dagger's MembersInjector. The providers are fixed once,
 * through the constructor or the static create factory, and kept in final fields, and nothing is
 * fetched from them until injectMembers runs. Each injectMembers call asks every provider once, in
 * field order, and writes the result straight into the matching fragment field, so it must run
 * before anything reads those fields.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Holds no state besides its providers, so one instance can fill any number of fragments; each
 * call to injectMembers asks the providers again rather than reusing earlier results.
 */
public final class StorePickerFragmentForTable_MembersInjector implements MembersInjector<StorePickerFragmentForTable> {
  /**
   * Each provider is kept for the injector's whole life; its type argument, here BusinessProfile,
   * is what it supplies, whatever the field is called.
   */
  private final Provider<BusinessProfile> sessionStoreProvider;

  private final Provider<ThemeConfig> appSettingsProvider;

  private final Provider<StoreDeliveryCache> userProfileStoreProvider;

  private final Provider<UserPrefs> featureFlagsProvider;

  private final Provider<StyleCache> appDataStoreProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<UCUserChangeSelectedStore> changeSelectedStoreProvider;

  private final Provider<NavigationStack> progressIndicatorProvider;

  private final Provider<UCBasketGet> basketGetProvider;

  private final Provider<UCBasketClear> basketClearProvider;

  private final Provider<UCUserSetLocation> setLocationProvider;

  private final Provider<BasketStore> basketProvider;

  private final Provider<CatalogCache> orderSummaryProvider;

  /**
   * Every parameter has a distinct Provider type, so passing two of them in swapped order fails to
   * compile instead of wiring the wrong object.
   */
  public StorePickerFragmentForTable_MembersInjector(
      Provider<BusinessProfile> sessionStoreProvider,
      Provider<ThemeConfig> appSettingsProvider,
      Provider<StoreDeliveryCache> userProfileStoreProvider,
      Provider<UserPrefs> featureFlagsProvider,
      Provider<StyleCache> appDataStoreProvider,
      Provider<Picasso> picassoProvider,
      Provider<UCUserChangeSelectedStore> changeSelectedStoreProvider,
      Provider<NavigationStack> progressIndicatorProvider,
      Provider<UCBasketGet> basketGetProvider,
      Provider<UCBasketClear> basketClearProvider,
      Provider<UCUserSetLocation> setLocationProvider,
      Provider<BasketStore> basketProvider,
      Provider<CatalogCache> orderSummaryProvider) {
    // Each assert is checked only when the runtime has assertions enabled; with them off, a null
    // provider is stored as is and only shows up as a NullPointerException when injectMembers
    // calls get on it.
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert userProfileStoreProvider != null;
    this.userProfileStoreProvider = userProfileStoreProvider;
    assert featureFlagsProvider != null;
    this.featureFlagsProvider = featureFlagsProvider;
    assert appDataStoreProvider != null;
    this.appDataStoreProvider = appDataStoreProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert changeSelectedStoreProvider != null;
    this.changeSelectedStoreProvider = changeSelectedStoreProvider;
    assert progressIndicatorProvider != null;
    this.progressIndicatorProvider = progressIndicatorProvider;
    assert basketGetProvider != null;
    this.basketGetProvider = basketGetProvider;
    assert basketClearProvider != null;
    this.basketClearProvider = basketClearProvider;
    assert setLocationProvider != null;
    this.setLocationProvider = setLocationProvider;
    assert basketProvider != null;
    this.basketProvider = basketProvider;
    assert orderSummaryProvider != null;
    this.orderSummaryProvider = orderSummaryProvider;
  }

  /**
   * Static factory with the same parameters and order as the constructor; it returns the
   * MembersInjector interface, so callers hold no reference to this concrete class.
   */
  public static MembersInjector<StorePickerFragmentForTable> create(
      Provider<BusinessProfile> sessionStoreProvider,
      Provider<ThemeConfig> appSettingsProvider,
      Provider<StoreDeliveryCache> userProfileStoreProvider,
      Provider<UserPrefs> featureFlagsProvider,
      Provider<StyleCache> appDataStoreProvider,
      Provider<Picasso> picassoProvider,
      Provider<UCUserChangeSelectedStore> changeSelectedStoreProvider,
      Provider<NavigationStack> progressIndicatorProvider,
      Provider<UCBasketGet> basketGetProvider,
      Provider<UCBasketClear> basketClearProvider,
      Provider<UCUserSetLocation> setLocationProvider,
      Provider<BasketStore> basketProvider,
      Provider<CatalogCache> orderSummaryProvider) {
    return new StorePickerFragmentForTable_MembersInjector(
        sessionStoreProvider,
        appSettingsProvider,
        userProfileStoreProvider,
        featureFlagsProvider,
        appDataStoreProvider,
        picassoProvider,
        changeSelectedStoreProvider,
        progressIndicatorProvider,
        basketGetProvider,
        basketClearProvider,
        setLocationProvider,
        basketProvider,
        orderSummaryProvider);
  }

  /**
   * Calling it again on the same fragment overwrites every one of the thirteen fields with
   * whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(StorePickerFragmentForTable instance) {
    // The null check comes before any provider is asked, so a rejected call never triggers a get.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are paired with providers by type, not by name. For example, BusinessProfile fills
    // businessProfile, UserPrefs fills userPrefs and CatalogCache fills catalogCache.
    instance.businessProfile = sessionStoreProvider.get();
    // Fields are written directly, so in the fragment they must be visible to this package rather
    // than private.
    instance.theme = appSettingsProvider.get();
    instance.storeDeliveryCache = userProfileStoreProvider.get();
    instance.userPrefs = featureFlagsProvider.get();
    instance.styleCache = appDataStoreProvider.get();
    instance.picasso = picassoProvider.get();
    instance.changeStoreUseCase = changeSelectedStoreProvider.get();
    instance.navigationStack = progressIndicatorProvider.get();
    instance.basketGetUseCase = basketGetProvider.get();
    instance.basketClearUseCase = basketClearProvider.get();
    instance.setLocationUseCase = setLocationProvider.get();
    instance.basket = basketProvider.get();
    // Assignments run one at a time in this order; if any get throws, the fields after it keep
    // their previous values.
    instance.catalogCache = orderSummaryProvider.get();
  }
}
