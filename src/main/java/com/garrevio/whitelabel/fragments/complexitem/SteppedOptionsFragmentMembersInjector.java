/*
 * Fills eight fields of a SteppedOptionsFragment, from navigation and analytics to the basket,
 * store, profile, preferences and item-loading use case, each from its own javax.inject Provider
 * held since construction. Callers get an instance through create or the constructor, which take
 * the same eight providers in the same order, then call injectMembers with the fragment. The
 * fragment's fields are written directly, so they must stay visible to this package, and a
 * fragment field with no provider here is left unset by this injector.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SteppedOptionsFragmentMembersInjector implements MembersInjector<SteppedOptionsFragment> {
  private final Provider<NavigationStack> navigationStackProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<CatalogCache> catalogCacheProvider;
  private final Provider<BasketStore> basketStoreProvider;
  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;
  private final Provider<BusinessProfile> businessProfileProvider;
  private final Provider<UserPrefs> userPrefsProvider;
  private final Provider<UCItemGetItem> getItemUseCaseProvider;

  /**
   * Each assert guards a provider only when assertions are enabled; with them off, a null provider
   * is stored and fails as a NullPointerException on the first injectMembers call.
   */
  public SteppedOptionsFragmentMembersInjector(Provider<NavigationStack> navigationStackProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<CatalogCache> catalogCacheProvider, Provider<BasketStore> basketStoreProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<BusinessProfile> businessProfileProvider, Provider<UserPrefs> userPrefsProvider, Provider<UCItemGetItem> getItemUseCaseProvider) {
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert catalogCacheProvider != null;
    this.catalogCacheProvider = catalogCacheProvider;
    assert basketStoreProvider != null;
    this.basketStoreProvider = basketStoreProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert getItemUseCaseProvider != null;
    this.getItemUseCaseProvider = getItemUseCaseProvider;
  }

  /**
   * Returns a new injector on every call; nothing is cached between calls.
   */
  public static MembersInjector<SteppedOptionsFragment> create(Provider<NavigationStack> navigationStackProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<CatalogCache> catalogCacheProvider, Provider<BasketStore> basketStoreProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<BusinessProfile> businessProfileProvider, Provider<UserPrefs> userPrefsProvider, Provider<UCItemGetItem> getItemUseCaseProvider) {
    return new SteppedOptionsFragmentMembersInjector(navigationStackProvider, analyticsProvider, catalogCacheProvider, basketStoreProvider, storeDeliveryCacheProvider, businessProfileProvider, userPrefsProvider, getItemUseCaseProvider);
  }

  @Override
  public void injectMembers(SteppedOptionsFragment instance) {
    // A null fragment is rejected before any provider is asked, so no field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider afresh, so whether two fragments share a BasketStore or any
    // other object depends on how that provider is scoped, not on this class.
    instance.navigationStack = navigationStackProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.catalogCache = catalogCacheProvider.get();
    instance.basketStore = basketStoreProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.getItemUseCase = getItemUseCaseProvider.get();
  }
}
