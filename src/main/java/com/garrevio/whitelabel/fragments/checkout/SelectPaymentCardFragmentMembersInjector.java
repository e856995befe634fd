/*
 * Fills twelve dependency fields of a SelectPaymentCardFragment, among them use cases for a Stripe
 * customer, Realex cards, basket fetch and payment verification, from providers fixed at
 * construction. create or the constructor stores the providers. Each injectMembers call then asks
 * every provider once with get() and writes each result into the fragment field of the same type,
 * in declaration order. Both payment-provider use cases are filled on every call with no
 * condition. The final providers are the injector's only state, so it can be reused across
 * fragments.
 */
package com.garrevio.whitelabel.fragments.checkout;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectPaymentCardFragmentMembersInjector implements MembersInjector<SelectPaymentCardFragment> {
  /**
   * settingsProvider holds the AnalyticsTracker, not settings; it is the first constructor and
   * create parameter.
   */
  private final Provider<AnalyticsTracker> settingsProvider;

  private final Provider<NavigationStack> navigationStackProvider;

  private final Provider<OrderHistory> orderHistoryProvider;

  private final Provider<ThemeConfig> themeProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<BusinessProfile> businessProfileProvider;

  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  private final Provider<BasketStore> basketStoreProvider;

  private final Provider<UCBasketGet> basketGetUseCase;

  /**
   * The Stripe and Realex use-case providers sit side by side, and injectMembers fills both fields
   * every time.
   */
  private final Provider<UCGetStripeCustomer> stripeCustomerUseCase;

  private final Provider<UCGetRealexCards> realexCardsUseCase;

  private final Provider<UCOrderVerifyPayment> verifyPaymentUseCase;

  public SelectPaymentCardFragmentMembersInjector(Provider<AnalyticsTracker> settingsProvider, Provider<NavigationStack> navigationStackProvider, Provider<OrderHistory> orderHistoryProvider, Provider<ThemeConfig> themeProvider, Provider<UserPrefs> userPrefsProvider, Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<BasketStore> basketStoreProvider, Provider<UCBasketGet> basketGetUseCase, Provider<UCGetStripeCustomer> stripeCustomerUseCase, Provider<UCGetRealexCards> realexCardsUseCase, Provider<UCOrderVerifyPayment> verifyPaymentUseCase) {  
    // Asserts run only with assertions enabled; otherwise a null provider is accepted here and
    // throws at get().
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert basketStoreProvider != null;
    this.basketStoreProvider = basketStoreProvider;
    assert basketGetUseCase != null;
    this.basketGetUseCase = basketGetUseCase;
    assert stripeCustomerUseCase != null;
    this.stripeCustomerUseCase = stripeCustomerUseCase;
    assert realexCardsUseCase != null;
    this.realexCardsUseCase = realexCardsUseCase;
    assert verifyPaymentUseCase != null;
    this.verifyPaymentUseCase = verifyPaymentUseCase;
  }

  /**
   * Same order as the constructor. Because the twelve types differ, an argument in the wrong slot
   * is a compile error rather than a silent mix-up.
   */
  public static MembersInjector<SelectPaymentCardFragment> create(Provider<AnalyticsTracker> settingsProvider, Provider<NavigationStack> navigationStackProvider, Provider<OrderHistory> orderHistoryProvider, Provider<ThemeConfig> themeProvider, Provider<UserPrefs> userPrefsProvider, Provider<BusinessProfile> businessProfileProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<BasketStore> basketStoreProvider, Provider<UCBasketGet> basketGetUseCase, Provider<UCGetStripeCustomer> stripeCustomerUseCase, Provider<UCGetRealexCards> realexCardsUseCase, Provider<UCOrderVerifyPayment> verifyPaymentUseCase) {  
      return new SelectPaymentCardFragmentMembersInjector(settingsProvider, navigationStackProvider, orderHistoryProvider, themeProvider, userPrefsProvider, businessProfileProvider, storeDeliveryCacheProvider, basketStoreProvider, basketGetUseCase, stripeCustomerUseCase, realexCardsUseCase, verifyPaymentUseCase);
  }

  @Override
  public void injectMembers(SelectPaymentCardFragment instance) {
    // Refused before any get(), so a null fragment leaves every provider unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields take their values by provider type: settingsProvider gives the AnalyticsTracker for
    // analytics, businessProfileProvider the BusinessProfile for businessProfile, basketStoreProvider the
    // BasketStore for basketStore, and orderHistoryProvider the OrderHistory for orderHistory.
    instance.analytics = settingsProvider.get();
    // The remaining fields mostly share their provider's name. The exceptions are
    // settingsProvider, which fills analytics, and themeProvider, which fills theme.
    instance.navigationStack = navigationStackProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
    instance.theme = themeProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.basketStore = basketStoreProvider.get();
    // The four use-case fields come last. A get() that throws here leaves the eight fields above
    // already assigned.
    instance.basketGetUseCase = basketGetUseCase.get();
    instance.stripeCustomerUseCase = stripeCustomerUseCase.get();
    instance.realexCardsUseCase = realexCardsUseCase.get();
    // Assigned directly, so the fragment field must be non-private. A new dependency needs a
    // matching constructor and create parameter.
    instance.verifyPaymentUseCase = verifyPaymentUseCase.get();
  }
}
