/*
 * Injects the complex-item screen's dependencies into a ComplexItemFragment through Dagger's
 * MembersInjector contract. The constructor, or the static create factory, stores one javax.inject
 * Provider per dependency. injectMembers then pulls a value from each provider and writes it
 * straight into the fragment's package-visible fields. The fragment therefore has to exist before
 * injection, and its fields hold nothing until injectMembers has run.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLine;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds eleven providers and is immutable after construction, so one injector can serve any number
 * of fragment instances.
 */
public final class ComplexItemFragmentMembersInjector implements MembersInjector<ComplexItemFragment> {
  private final Provider<NavigationStack> navigationStackProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<CatalogCache> catalogCacheProvider;

  private final Provider<BasketStore> basketStoreProvider;

  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  private final Provider<BusinessProfile> businessProfileProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<UCItemGetItem> getItemUseCaseProvider;

  private final Provider<UCBasketRemoveLine> removeLineUseCaseProvider;

  private final Provider<UCBasketChangeItemQuantity> changeQuantityUseCaseProvider;

  /**
   * Takes the providers in the same fixed order that create uses. A caller must keep to this
   * order, because several parameters would still type-check if two of them were swapped by
   * mistake.
   */
  public ComplexItemFragmentMembersInjector(Provider<NavigationStack> navigationStackProvider,
      Provider<Picasso> picassoProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<CatalogCache> catalogCacheProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<UCItemGetItem> getItemUseCaseProvider,
      Provider<UCBasketRemoveLine> removeLineUseCaseProvider,
      Provider<UCBasketChangeItemQuantity> changeQuantityUseCaseProvider) {
    // These null checks only run when Java assertions are enabled, and they are off by default.
    // Without them a null provider is stored silently and fails later, with a NullPointerException
    // inside injectMembers.
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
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
    assert removeLineUseCaseProvider != null;
    this.removeLineUseCaseProvider = removeLineUseCaseProvider;
    assert changeQuantityUseCaseProvider != null;
    this.changeQuantityUseCaseProvider = changeQuantityUseCaseProvider;
  }

  /**
   * Static factory that returns the injector behind the MembersInjector interface and passes every
   * provider through unchanged.
   */
  public static MembersInjector<ComplexItemFragment> create(Provider<NavigationStack> navigationStackProvider,
      Provider<Picasso> picassoProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<CatalogCache> catalogCacheProvider,
      Provider<BasketStore> basketStoreProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<UCItemGetItem> getItemUseCaseProvider,
      Provider<UCBasketRemoveLine> removeLineUseCaseProvider,
      Provider<UCBasketChangeItemQuantity> changeQuantityUseCaseProvider) {
    return new ComplexItemFragmentMembersInjector(navigationStackProvider, picassoProvider, analyticsProvider, catalogCacheProvider, basketStoreProvider, storeDeliveryCacheProvider, businessProfileProvider, userPrefsProvider, getItemUseCaseProvider, removeLineUseCaseProvider, changeQuantityUseCaseProvider);
  }

  /**
   * Calls get() on each provider for every injected fragment, so the fragment receives whatever
   * instance each binding yields at that moment.
   */
  @Override
  public void injectMembers(ComplexItemFragment instance) {
    // Rejects a null target before any provider is touched, so no dependency is created for a call
    // that would fail anyway.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the fields in declaration order. If a provider throws, the fields set before it stay
    // assigned and the ones after it stay unset.
    instance.navigationStack = navigationStackProvider.get();
    instance.picasso = picassoProvider.get();
    instance.analytics = analyticsProvider.get();
    // The fragment's field named itemCache receives the CatalogCache.
    instance.itemCache = catalogCacheProvider.get();
    instance.basket = basketStoreProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.getItemUseCase = getItemUseCaseProvider.get();
    instance.removeLineUseCase = removeLineUseCaseProvider.get();
    instance.changeQuantityUseCase = changeQuantityUseCaseProvider.get();
  }
}
