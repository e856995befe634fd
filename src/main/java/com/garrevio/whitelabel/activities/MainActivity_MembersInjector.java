/*
 * Dagger members injector for MainActivity. It holds twenty providers and writes twenty-one
 * fields: BaseActivity's three first, then the activity's own. callbackManagerProvider feeds two
 * fields, and registerFcmUseCase receives a lazy wrapper instead of an instance. The constructor
 * and create take the providers in one fixed order, so a change to the parameter list must be
 * mirrored in both and in injectMembers.
 */
package com.garrevio.whitelabel.activities;

import com.facebook.CallbackManager;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * These first three providers match BaseActivity's injected fields and are written first in
   * injectMembers.
   */
  private final Provider<NavigationStack> navigationStackProvider;

  private final Provider<ContextHolder<BaseActivity>> activityHolderProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<StyleCache> styleCacheProvider;

  /**
   * Supplies ThemeConfig, which is written to the field theme.
   */
  private final Provider<ThemeConfig> themeProvider;

  private final Provider<BusinessProfile> businessProfileProvider;

  /**
   * Supplies UserPrefs, which is written to the field userPrefs.
   */
  private final Provider<UserPrefs> userSessionProvider;

  /**
   * This provider supplies a StoreDeliveryCache. Despite its name it is unrelated to
   * navigationStackProvider, which supplies NavigationStack.
   */
  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  /**
   * Supplies BasketStore, which is written to the field basketState.
   */
  private final Provider<BasketStore> basketStateProvider;

  private final Provider<CatalogCache> catalogCacheProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<UCGetBusinessProfile> businessProfileUseCaseProvider;

  private final Provider<UCUserSetLocation> setLocationUseCaseProvider;

  private final Provider<UCBasketClear> basketClearUseCaseProvider;

  private final Provider<UCBasketGet> basketGetUseCaseProvider;

  /**
   * The only provider that is wrapped in a lazy holder rather than called during injection.
   */
  private final Provider<UCUserRegisterFCM> registerFcmUseCaseProvider;

  private final Provider<UCMyOrdersGet> myOrdersUseCaseProvider;

  /**
   * Supplies OrderHistory, which is written to the field orderStore.
   */
  private final Provider<OrderHistory> orderStoreProvider;

  /**
   * Supplies DeliveryLocationCache, which is written to the field driverLocationState.
   */
  private final Provider<DeliveryLocationCache> driverLocationStateProvider;

  /**
   * Twenty providers in a fixed order; create passes them through in that same order.
   */
  public MainActivity_MembersInjector(
      Provider<NavigationStack> navigationStackProvider,
      Provider<ContextHolder<BaseActivity>> activityHolderProvider,
      Provider<CallbackManager> callbackManagerProvider,
      Provider<Picasso> picassoProvider,
      Provider<StyleCache> styleCacheProvider,
      Provider<ThemeConfig> themeProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<UserPrefs> userSessionProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<BasketStore> basketStateProvider,
      Provider<CatalogCache> catalogCacheProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<UCGetBusinessProfile> businessProfileUseCaseProvider,
      Provider<UCUserSetLocation> setLocationUseCaseProvider,
      Provider<UCBasketClear> basketClearUseCaseProvider,
      Provider<UCBasketGet> basketGetUseCaseProvider,
      Provider<UCUserRegisterFCM> registerFcmUseCaseProvider,
      Provider<UCMyOrdersGet> myOrdersUseCaseProvider,
      Provider<OrderHistory> orderStoreProvider,
      Provider<DeliveryLocationCache> driverLocationStateProvider) {
    // Each assert runs only with assertions enabled; otherwise a null provider surfaces later as a
    // failure at its get() call.
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert activityHolderProvider != null;
    this.activityHolderProvider = activityHolderProvider;
    assert callbackManagerProvider != null;
    this.callbackManagerProvider = callbackManagerProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert styleCacheProvider != null;
    this.styleCacheProvider = styleCacheProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert basketStateProvider != null;
    this.basketStateProvider = basketStateProvider;
    assert catalogCacheProvider != null;
    this.catalogCacheProvider = catalogCacheProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert businessProfileUseCaseProvider != null;
    this.businessProfileUseCaseProvider = businessProfileUseCaseProvider;
    assert setLocationUseCaseProvider != null;
    this.setLocationUseCaseProvider = setLocationUseCaseProvider;
    assert basketClearUseCaseProvider != null;
    this.basketClearUseCaseProvider = basketClearUseCaseProvider;
    assert basketGetUseCaseProvider != null;
    this.basketGetUseCaseProvider = basketGetUseCaseProvider;
    assert registerFcmUseCaseProvider != null;
    this.registerFcmUseCaseProvider = registerFcmUseCaseProvider;
    assert myOrdersUseCaseProvider != null;
    this.myOrdersUseCaseProvider = myOrdersUseCaseProvider;
    assert orderStoreProvider != null;
    this.orderStoreProvider = orderStoreProvider;
    assert driverLocationStateProvider != null;
    this.driverLocationStateProvider = driverLocationStateProvider;
  }

  /**
   * Static shortcut with the same twenty parameters in the same order as the constructor.
   */
  public static MembersInjector<MainActivity> create(
      Provider<NavigationStack> navigationStackProvider,
      Provider<ContextHolder<BaseActivity>> activityHolderProvider,
      Provider<CallbackManager> callbackManagerProvider,
      Provider<Picasso> picassoProvider,
      Provider<StyleCache> styleCacheProvider,
      Provider<ThemeConfig> themeProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<UserPrefs> userSessionProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<BasketStore> basketStateProvider,
      Provider<CatalogCache> catalogCacheProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<UCGetBusinessProfile> businessProfileUseCaseProvider,
      Provider<UCUserSetLocation> setLocationUseCaseProvider,
      Provider<UCBasketClear> basketClearUseCaseProvider,
      Provider<UCBasketGet> basketGetUseCaseProvider,
      Provider<UCUserRegisterFCM> registerFcmUseCaseProvider,
      Provider<UCMyOrdersGet> myOrdersUseCaseProvider,
      Provider<OrderHistory> orderStoreProvider,
      Provider<DeliveryLocationCache> driverLocationStateProvider) {
    return new MainActivity_MembersInjector(
        navigationStackProvider,
        activityHolderProvider,
        callbackManagerProvider,
        picassoProvider,
        styleCacheProvider,
        themeProvider,
        businessProfileProvider,
        userSessionProvider,
        storeDeliveryCacheProvider,
        basketStateProvider,
        catalogCacheProvider,
        analyticsProvider,
        businessProfileUseCaseProvider,
        setLocationUseCaseProvider,
        basketClearUseCaseProvider,
        basketGetUseCaseProvider,
        registerFcmUseCaseProvider,
        myOrdersUseCaseProvider,
        orderStoreProvider,
        driverLocationStateProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Rejects null before any provider is asked, so a failed call leaves no provider invoked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order of the providers, except for
    // facebookCallbackManager, which is set further down.
    instance.navigationStack = navigationStackProvider.get();
    instance.activityHolder = activityHolderProvider.get();
    // First of two reads from callbackManagerProvider in this method.
    instance.callbackManager = callbackManagerProvider.get();
    instance.picasso = picassoProvider.get();
    instance.styleCache = styleCacheProvider.get();
    instance.theme = themeProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.userPrefs = userSessionProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.basketState = basketStateProvider.get();
    instance.catalogCache = catalogCacheProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.businessProfileUseCase = businessProfileUseCaseProvider.get();
    instance.setLocationUseCase = setLocationUseCaseProvider.get();
    instance.basketClearUseCase = basketClearUseCaseProvider.get();
    instance.basketGetUseCase = basketGetUseCaseProvider.get();
    // DoubleCheck.lazy returns a Lazy that calls the provider only on its first get() and returns
    // that same use case afterwards. The use case is therefore not built during injection, only
    // when MainActivity first asks for it.
    instance.registerFcmUseCase = DoubleCheck.lazy(registerFcmUseCaseProvider);
    // Second read from callbackManagerProvider. callbackManager and facebookCallbackManager hold
    // the same object only if that provider returns one shared instance.
    instance.facebookCallbackManager = callbackManagerProvider.get();
    instance.myOrdersUseCase = myOrdersUseCaseProvider.get();
    instance.orderStore = orderStoreProvider.get();
    // Last field written; once this returns, every one of the twenty-one fields is set.
    instance.driverLocationState = driverLocationStateProvider.get();
  }
}
