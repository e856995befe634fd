/*
 * Dagger members injector for MenuFragment. Nineteen providers are captured once through the
 * constructor or create, and each injectMembers call asks every provider for a value in turn and
 * writes it into one fragment field. The constructor arguments, the field declarations and the
 * assignments all follow the same order. Nothing here caches the provided values between calls, so
 * the fragment must not read those fields before injectMembers has run.
 */
package com.garrevio.whitelabel.fragments.menu;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.catalog.SearchSubject;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;
import com.garrevio.whitelabel.logic.usecases.items.UCGetGlobalSearchDetails;
import com.garrevio.whitelabel.logic.usecases.items.UCGlobalSearch;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.squareup.picasso.Picasso;

/**
 * Holds only providers, never the provided objects, so one injector can serve several fragment
 * instances, each receiving whatever its providers return at injection time.
 */
public final class MenuFragmentMembersInjector implements dagger.MembersInjector<MenuFragment> {
  /**
   * The provider names do not match what they provide or where it goes. For example
   * settingsProvider supplies the NavigationStack stored in progressTracker, and orderProvider
   * supplies the BusinessProfile stored in settings. Read the types, not the names.
   */
  private final javax.inject.Provider<SessionStore> sessionStoreProvider;
  private final javax.inject.Provider<NavigationStack> settingsProvider;
  /**
   * The AnalyticsTracker from this provider becomes the fragment's analytics field.
   */
  private final javax.inject.Provider<AnalyticsTracker> appProvider;
  private final javax.inject.Provider<Picasso> picassoProvider;
  private final javax.inject.Provider<ThemeConfig> themeProvider;
  /**
   * Supplies the BasketStore stored in basket. The next provider, despite its menu name, supplies
   * the CatalogCache stored in catalog.
   */
  private final javax.inject.Provider<BasketStore> basketProvider;
  private final javax.inject.Provider<CatalogCache> menuProvider;
  private final javax.inject.Provider<StoreDeliveryCache> storeDeliveryCacheProvider;
  private final javax.inject.Provider<BusinessProfile> orderProvider;
  private final javax.inject.Provider<StyleCache> styleCacheProvider;
  private final javax.inject.Provider<UserPrefs> userPrefsProvider;
  private final javax.inject.Provider<SearchSubject> searchSubjectProvider;
  /**
   * The seven providers from here down hold use cases. Their names end in UseCase, but each holds
   * a Provider, not the use case itself; only get() yields the object.
   */
  private final javax.inject.Provider<UCGlobalSearch> globalSearchUseCase;
  /**
   * Supplies UCGetGlobalSearchDetails, which lands in the fragment's getSearchDetails field.
   */
  private final javax.inject.Provider<UCGetGlobalSearchDetails> globalSearchDetailsUseCase;
  private final javax.inject.Provider<UCItemGetCategories> getCategoriesUseCase;
  private final javax.inject.Provider<UCItemGetItem> getItemUseCase;
  private final javax.inject.Provider<UCBasketChangeItemQuantity> changeItemQuantityUseCase;
  private final javax.inject.Provider<UCBasketChangeLineQuantity> changeLineQuantityUseCase;
  private final javax.inject.Provider<UCBasketApplyCoupon> applyCouponUseCase;

  /**
   * All nineteen provider types differ, so passing arguments in the wrong order fails to compile
   * instead of putting the wrong object into a field.
   */
  public MenuFragmentMembersInjector(
      javax.inject.Provider<SessionStore> sessionStoreProvider, javax.inject.Provider<NavigationStack> settingsProvider, javax.inject.Provider<AnalyticsTracker> appProvider, javax.inject.Provider<Picasso> picassoProvider, javax.inject.Provider<ThemeConfig> themeProvider, javax.inject.Provider<BasketStore> basketProvider, javax.inject.Provider<CatalogCache> menuProvider, javax.inject.Provider<StoreDeliveryCache> storeDeliveryCacheProvider, javax.inject.Provider<BusinessProfile> orderProvider, javax.inject.Provider<StyleCache> styleCacheProvider, javax.inject.Provider<UserPrefs> userPrefsProvider, javax.inject.Provider<SearchSubject> searchSubjectProvider, javax.inject.Provider<UCGlobalSearch> globalSearchUseCase, javax.inject.Provider<UCGetGlobalSearchDetails> globalSearchDetailsUseCase, javax.inject.Provider<UCItemGetCategories> getCategoriesUseCase, javax.inject.Provider<UCItemGetItem> getItemUseCase, javax.inject.Provider<UCBasketChangeItemQuantity> changeItemQuantityUseCase, javax.inject.Provider<UCBasketChangeLineQuantity> changeLineQuantityUseCase, javax.inject.Provider<UCBasketApplyCoupon> applyCouponUseCase) {
    // Each assert guards one provider and runs only when assertions are enabled. When they are
    // off, a null provider is stored silently and fails only as a NullPointerException when
    // injectMembers calls get on it.
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
    assert basketProvider != null;
    this.basketProvider = basketProvider;
    assert menuProvider != null;
    this.menuProvider = menuProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert orderProvider != null;
    this.orderProvider = orderProvider;
    assert styleCacheProvider != null;
    this.styleCacheProvider = styleCacheProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert searchSubjectProvider != null;
    this.searchSubjectProvider = searchSubjectProvider;
    assert globalSearchUseCase != null;
    this.globalSearchUseCase = globalSearchUseCase;
    assert globalSearchDetailsUseCase != null;
    this.globalSearchDetailsUseCase = globalSearchDetailsUseCase;
    assert getCategoriesUseCase != null;
    this.getCategoriesUseCase = getCategoriesUseCase;
    assert getItemUseCase != null;
    this.getItemUseCase = getItemUseCase;
    assert changeItemQuantityUseCase != null;
    this.changeItemQuantityUseCase = changeItemQuantityUseCase;
    assert changeLineQuantityUseCase != null;
    this.changeLineQuantityUseCase = changeLineQuantityUseCase;
    assert applyCouponUseCase != null;
    this.applyCouponUseCase = applyCouponUseCase;
  }

  /**
   * Static factory with the same parameter order as the constructor; it does nothing beyond
   * calling the constructor.
   */
  public static dagger.MembersInjector<MenuFragment> create(
      javax.inject.Provider<SessionStore> sessionStoreProvider, javax.inject.Provider<NavigationStack> settingsProvider, javax.inject.Provider<AnalyticsTracker> appProvider, javax.inject.Provider<Picasso> picassoProvider, javax.inject.Provider<ThemeConfig> themeProvider, javax.inject.Provider<BasketStore> basketProvider, javax.inject.Provider<CatalogCache> menuProvider, javax.inject.Provider<StoreDeliveryCache> storeDeliveryCacheProvider, javax.inject.Provider<BusinessProfile> orderProvider, javax.inject.Provider<StyleCache> styleCacheProvider, javax.inject.Provider<UserPrefs> userPrefsProvider, javax.inject.Provider<SearchSubject> searchSubjectProvider, javax.inject.Provider<UCGlobalSearch> globalSearchUseCase, javax.inject.Provider<UCGetGlobalSearchDetails> globalSearchDetailsUseCase, javax.inject.Provider<UCItemGetCategories> getCategoriesUseCase, javax.inject.Provider<UCItemGetItem> getItemUseCase, javax.inject.Provider<UCBasketChangeItemQuantity> changeItemQuantityUseCase, javax.inject.Provider<UCBasketChangeLineQuantity> changeLineQuantityUseCase, javax.inject.Provider<UCBasketApplyCoupon> applyCouponUseCase) {
    return new MenuFragmentMembersInjector(sessionStoreProvider, settingsProvider, appProvider, picassoProvider, themeProvider, basketProvider, menuProvider, storeDeliveryCacheProvider, orderProvider, styleCacheProvider, userPrefsProvider, searchSubjectProvider, globalSearchUseCase, globalSearchDetailsUseCase, getCategoriesUseCase, getItemUseCase, changeItemQuantityUseCase, changeLineQuantityUseCase, applyCouponUseCase);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // The null check comes before any provider is asked, so a null target causes no provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignments below decide which object each field holds. sessionStore gets the
    // SessionStore, theme gets the ThemeConfig, storeDeliveryCache gets the StoreDeliveryCache,
    // settings gets the BusinessProfile, styleCache gets the StyleCache, and searchSubject
    // gets the SearchSubject. Changing a field's type in MenuFragment requires changing the
    // provider assigned here as well.
    instance.sessionStore = sessionStoreProvider.get();
    // Fields are filled top to bottom. If any get() throws, the fields above keep their new values
    // and those below keep their previous ones, leaving the fragment partly injected.
    instance.progressTracker = settingsProvider.get();
    instance.analytics = appProvider.get();
    instance.picasso = picassoProvider.get();
    instance.theme = themeProvider.get();
    instance.basket = basketProvider.get();
    instance.catalog = menuProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.settings = orderProvider.get();
    instance.styleCache = styleCacheProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.searchSubject = searchSubjectProvider.get();
    // Use-case objects are fetched on each injection like every other field. A fragment injected
    // again receives whatever instances the providers return at that time, whether new or shared.
    instance.globalSearch = globalSearchUseCase.get();
    instance.getSearchDetails = globalSearchDetailsUseCase.get();
    instance.getCategories = getCategoriesUseCase.get();
    instance.getItem = getItemUseCase.get();
    instance.changeItemQuantity = changeItemQuantityUseCase.get();
    instance.changeLineQuantity = changeLineQuantityUseCase.get();
    instance.applyCoupon = applyCouponUseCase.get();
  }
}
