/*
 * Fills the injectable fields of a StartActivity from 27 providers kept since construction. The
 * constructor and create only store the providers, and injectMembers does the work, so it must run
 * on an activity before any of these fields is read because they stay null until then. Seven
 * fields receive an object from get() at once. The other twenty receive a Dagger Lazy that calls
 * its provider on first get() and returns that same object afterwards, so those dependencies are
 * built only if the activity uses them.
 */
package com.garrevio.whitelabel.activities;

import com.facebook.CallbackManager;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.NetworkSubject;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.clock.AddressGeocoder;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.UCGetVersionUrl;
import com.garrevio.whitelabel.logic.usecases.UCRestoreSession;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.StoreSelectionUseCase;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * One final provider per injected field, shared by every StartActivity this injector fills; only
 * the Lazy wrappers are made new for each activity.
 */
public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  /**
   * Resolved with get() during injection, so StartActivity.navigationStack holds the
   * NavigationStack itself, not a Lazy.
   */
  private final Provider<NavigationStack> navigationStackProvider;
  /**
   * Supplies the ContextHolder typed to BaseActivity; it is also fetched eagerly.
   */
  private final Provider<ContextHolder<BaseActivity>> activityHolderProvider;
  private final Provider<CallbackManager> callbackManagerProvider;
  /**
   * Backs StartActivity.analytics, a Lazy, so the tracker is not requested during injection.
   */
  private final Provider<AnalyticsTracker> analyticsProvider;
  /**
   * Supplies AddressGeocoder, which StartActivity receives wrapped in a Lazy under the field name
   * geocoderProvider.
   */
  private final Provider<AddressGeocoder> geocoderProvider;
  private final Provider<Picasso> picassoProvider;
  /**
   * Supplies the BusinessProfile object itself, which lands in StartActivity.configProvider.
   */
  private final Provider<BusinessProfile> configProvider;
  /**
   * Supplies the StyleCache, which lands in StartActivity.brandingProvider.
   */
  private final Provider<StyleCache> brandingProvider;
  /**
   * Supplies the StoreDeliveryCache, which lands in StartActivity.storeSelectionProvider.
   */
  private final Provider<StoreDeliveryCache> storeSelectionProvider;
  private final Provider<BasketStore> basketStateProvider;
  /**
   * Supplies UserPrefs, which lands in StartActivity.locationProvider.
   */
  private final Provider<UserPrefs> locationProvider;
  /**
   * The only provider between the Lazy groups that is read eagerly.
   */
  private final Provider<NetworkSubject> networkMonitorProvider;
  private final Provider<UCGetVersionUrl> versionUrlProvider;
  /**
   * Supplies the UCGetBusinessProfile use case, not the profile; compare configProvider.
   */
  private final Provider<UCGetBusinessProfile> businessProfileProvider;
  private final Provider<UCAppStyleCheckUpdate> styleUpdateProvider;
  private final Provider<UCUserSetLocation> setLocationProvider;
  private final Provider<StoreSelectionUseCase> selectedStoreProvider;
  /**
   * Supplies UCRestoreSession; the activity receives it as a Lazy named sessionProvider.
   */
  private final Provider<UCRestoreSession> sessionProvider;
  private final Provider<UCItemGetCategories> categoriesProvider;
  private final Provider<UCGalleryGet> galleryProvider;
  private final Provider<UCBasketClear> basketClearProvider;
  private final Provider<UCUserChangeSelectedStore> changeStoreProvider;
  private final Provider<CatalogCache> catalogCacheProvider;
  /**
   * Supplies UCUserRegisterFCM, wrapped in a Lazy so it is built only if registration is asked
   * for.
   */
  private final Provider<UCUserRegisterFCM> fcmProvider;
  /**
   * This and the next two providers are read eagerly at the end of injectMembers.
   */
  private final Provider<UCMyOrdersGet> myOrdersUseCaseProvider;
  private final Provider<OrderHistory> orderHistoryProvider;
  private final Provider<DeliveryLocationCache> driverLocationStateProvider;

  /**
   * Stores the providers without calling any of them, so nothing is built until injectMembers
   * runs. Arguments are positional, but each has a distinct generic type, so passing two in
   * swapped order fails to compile.
   */
  public StartActivity_MembersInjector(Provider<NavigationStack> navigationStackProvider, Provider<ContextHolder<BaseActivity>> activityHolderProvider, Provider<CallbackManager> callbackManagerProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<AddressGeocoder> geocoderProvider, Provider<Picasso> picassoProvider, Provider<BusinessProfile> configProvider, Provider<StyleCache> brandingProvider, Provider<StoreDeliveryCache> storeSelectionProvider, Provider<BasketStore> basketStateProvider, Provider<UserPrefs> locationProvider, Provider<NetworkSubject> networkMonitorProvider, Provider<UCGetVersionUrl> versionUrlProvider, Provider<UCGetBusinessProfile> businessProfileProvider, Provider<UCAppStyleCheckUpdate> styleUpdateProvider, Provider<UCUserSetLocation> setLocationProvider, Provider<StoreSelectionUseCase> selectedStoreProvider, Provider<UCRestoreSession> sessionProvider, Provider<UCItemGetCategories> categoriesProvider, Provider<UCGalleryGet> galleryProvider, Provider<UCBasketClear> basketClearProvider, Provider<UCUserChangeSelectedStore> changeStoreProvider, Provider<CatalogCache> catalogCacheProvider, Provider<UCUserRegisterFCM> fcmProvider, Provider<UCMyOrdersGet> myOrdersUseCaseProvider, Provider<OrderHistory> orderHistoryProvider, Provider<DeliveryLocationCache> driverLocationStateProvider) {
    // These asserts run only when the VM has assertions enabled; otherwise a null provider is
    // stored as is and the failure surfaces later, when injectMembers uses it.
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert activityHolderProvider != null;
    this.activityHolderProvider = activityHolderProvider;
    assert callbackManagerProvider != null;
    this.callbackManagerProvider = callbackManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert geocoderProvider != null;
    this.geocoderProvider = geocoderProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert brandingProvider != null;
    this.brandingProvider = brandingProvider;
    assert storeSelectionProvider != null;
    this.storeSelectionProvider = storeSelectionProvider;
    assert basketStateProvider != null;
    this.basketStateProvider = basketStateProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert networkMonitorProvider != null;
    this.networkMonitorProvider = networkMonitorProvider;
    assert versionUrlProvider != null;
    this.versionUrlProvider = versionUrlProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert styleUpdateProvider != null;
    this.styleUpdateProvider = styleUpdateProvider;
    assert setLocationProvider != null;
    this.setLocationProvider = setLocationProvider;
    assert selectedStoreProvider != null;
    this.selectedStoreProvider = selectedStoreProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert categoriesProvider != null;
    this.categoriesProvider = categoriesProvider;
    assert galleryProvider != null;
    this.galleryProvider = galleryProvider;
    assert basketClearProvider != null;
    this.basketClearProvider = basketClearProvider;
    assert changeStoreProvider != null;
    this.changeStoreProvider = changeStoreProvider;
    assert catalogCacheProvider != null;
    this.catalogCacheProvider = catalogCacheProvider;
    assert fcmProvider != null;
    this.fcmProvider = fcmProvider;
    assert myOrdersUseCaseProvider != null;
    this.myOrdersUseCaseProvider = myOrdersUseCaseProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert driverLocationStateProvider != null;
    this.driverLocationStateProvider = driverLocationStateProvider;
  }

  /**
   * Same as calling the constructor, but returned as the MembersInjector interface so callers need
   * not name this class.
   */
  public static MembersInjector<StartActivity> create(Provider<NavigationStack> navigationStackProvider, Provider<ContextHolder<BaseActivity>> activityHolderProvider, Provider<CallbackManager> callbackManagerProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<AddressGeocoder> geocoderProvider, Provider<Picasso> picassoProvider, Provider<BusinessProfile> configProvider, Provider<StyleCache> brandingProvider, Provider<StoreDeliveryCache> storeSelectionProvider, Provider<BasketStore> basketStateProvider, Provider<UserPrefs> locationProvider, Provider<NetworkSubject> networkMonitorProvider, Provider<UCGetVersionUrl> versionUrlProvider, Provider<UCGetBusinessProfile> businessProfileProvider, Provider<UCAppStyleCheckUpdate> styleUpdateProvider, Provider<UCUserSetLocation> setLocationProvider, Provider<StoreSelectionUseCase> selectedStoreProvider, Provider<UCRestoreSession> sessionProvider, Provider<UCItemGetCategories> categoriesProvider, Provider<UCGalleryGet> galleryProvider, Provider<UCBasketClear> basketClearProvider, Provider<UCUserChangeSelectedStore> changeStoreProvider, Provider<CatalogCache> catalogCacheProvider, Provider<UCUserRegisterFCM> fcmProvider, Provider<UCMyOrdersGet> myOrdersUseCaseProvider, Provider<OrderHistory> orderHistoryProvider, Provider<DeliveryLocationCache> driverLocationStateProvider) {
    return new StartActivity_MembersInjector(navigationStackProvider, activityHolderProvider, callbackManagerProvider, analyticsProvider, geocoderProvider, picassoProvider, configProvider, brandingProvider, storeSelectionProvider, basketStateProvider, locationProvider, networkMonitorProvider, versionUrlProvider, businessProfileProvider, styleUpdateProvider, setLocationProvider, selectedStoreProvider, sessionProvider, categoriesProvider, galleryProvider, basketClearProvider, changeStoreProvider, catalogCacheProvider, fcmProvider, myOrdersUseCaseProvider, orderHistoryProvider, driverLocationStateProvider);
  }

  /**
   * Assigns all 27 fields in declaration order. The eager get() calls happen here, so a provider
   * that throws stops the method and leaves the later fields unset; a Lazy field defers any such
   * failure to its first get().
   */
  @Override
  public void injectMembers(StartActivity instance) {
    // A null activity is rejected up front with an explicit message instead of failing at the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The navigation stack, the activity holder and the callback manager are fetched now, so the
    // activity reads them as plain objects with no get() call.
    instance.navigationStack = navigationStackProvider.get();
    instance.activityHolder = activityHolderProvider.get();
    instance.callbackManager = callbackManagerProvider.get();
    // DoubleCheck.lazy requests the tracker only on the first analytics.get() and returns that
    // same object on every later call, including calls from other threads.
    instance.analytics = DoubleCheck.lazy(analyticsProvider);
    // This Lazy yields one AddressGeocoder per injected activity, even when the underlying binding
    // would make a new one on each request.
    instance.geocoderProvider = DoubleCheck.lazy(geocoderProvider);
    instance.picassoProvider = DoubleCheck.lazy(picassoProvider);
    // Holds the Lazy for the BusinessProfile object, distinct from businessProfileProvider below,
    // which holds the Lazy for the UCGetBusinessProfile use case.
    instance.configProvider = DoubleCheck.lazy(configProvider);
    instance.brandingProvider = DoubleCheck.lazy(brandingProvider);
    instance.storeSelectionProvider = DoubleCheck.lazy(storeSelectionProvider);
    instance.basketStateProvider = DoubleCheck.lazy(basketStateProvider);
    instance.locationProvider = DoubleCheck.lazy(locationProvider);
    // Unlike its neighbours, networkMonitor is fetched eagerly, so the NetworkSubject exists as
    // soon as injection finishes.
    instance.networkMonitor = networkMonitorProvider.get();
    instance.versionUrlProvider = DoubleCheck.lazy(versionUrlProvider);
    instance.businessProfileProvider = DoubleCheck.lazy(businessProfileProvider);
    instance.styleUpdateProvider = DoubleCheck.lazy(styleUpdateProvider);
    instance.setLocationProvider = DoubleCheck.lazy(setLocationProvider);
    instance.selectedStoreProvider = DoubleCheck.lazy(selectedStoreProvider);
    instance.sessionProvider = DoubleCheck.lazy(sessionProvider);
    instance.categoriesProvider = DoubleCheck.lazy(categoriesProvider);
    instance.galleryProvider = DoubleCheck.lazy(galleryProvider);
    instance.basketClearProvider = DoubleCheck.lazy(basketClearProvider);
    instance.changeStoreProvider = DoubleCheck.lazy(changeStoreProvider);
    instance.catalogCacheProvider = DoubleCheck.lazy(catalogCacheProvider);
    // The FCM registration use case is built only if the activity calls get() on this Lazy.
    instance.fcmProvider = DoubleCheck.lazy(fcmProvider);
    // The last three fields are eager too: the orders use case, the order history and the
    // delivery-location cache are obtained during injection even if the activity never touches
    // them.
    instance.myOrdersUseCase = myOrdersUseCaseProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
    instance.driverLocationState = driverLocationStateProvider.get();
  }
}
