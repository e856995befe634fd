/*
 * Fills thirteen dependency fields of an OrderTimeFragment with stores, configuration, order
 * history and four use-case objects, all from providers passed in at construction. The constructor
 * or create saves the providers. injectMembers, called later with a live fragment, asks each
 * provider once and writes the value straight into the field of matching type. Provider names and
 * field names here often disagree, so the type is the only reliable link between them. Nothing
 * beyond the final providers is kept, so one injector serves repeated calls.
 */
package com.garrevio.whitelabel.fragments.checkout;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTimeSlots;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCCreateSourceOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OrderTimeFragmentMembersInjector implements MembersInjector<OrderTimeFragment> {
  /**
   * Named addressProvider but typed BasketStore; it is the first constructor argument and fills
   * basket.
   */
  private final Provider<BasketStore> addressProvider;

  /**
   * settingsProvider yields the BusinessProfile that injectMembers stores as checkoutConfig.
   */
  private final Provider<BusinessProfile> settingsProvider;

  private final Provider<StyleCache> styleCacheProvider;

  /**
   * basketProvider supplies the StoreDeliveryCache that ends up in storeSelection, not the basket.
   */
  private final Provider<StoreDeliveryCache> basketProvider;

  /**
   * configProvider yields the NavigationStack assigned to progressIndicator.
   */
  private final Provider<NavigationStack> configProvider;

  private final Provider<OrderHistory> orderHistoryProvider;

  private final Provider<AnalyticsTracker> appProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<UCCreateSourceOrder> createOrderUseCase;

  private final Provider<UCOrderVerifyPayment> verifyPaymentUseCase;

  private final Provider<UCBasketGet> basketGetUseCase;

  private final Provider<UCGetStoreTimeSlots> storeTimeSlotsUseCase;

  private final Provider<UserPrefs> userPrefsProvider;

  public OrderTimeFragmentMembersInjector(Provider<BasketStore> addressProvider, Provider<BusinessProfile> settingsProvider, Provider<StyleCache> styleCacheProvider, Provider<StoreDeliveryCache> basketProvider, Provider<NavigationStack> configProvider, Provider<OrderHistory> orderHistoryProvider, Provider<AnalyticsTracker> appProvider, Provider<AppConfig> appConfigProvider, Provider<UCCreateSourceOrder> createOrderUseCase, Provider<UCOrderVerifyPayment> verifyPaymentUseCase, Provider<UCBasketGet> basketGetUseCase, Provider<UCGetStoreTimeSlots> storeTimeSlotsUseCase, Provider<UserPrefs> userPrefsProvider) {  
    // Each assert takes effect only when assertions are enabled. Without them a null provider is
    // kept and fails at its get() in injectMembers.
    assert addressProvider != null;
    this.addressProvider = addressProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert styleCacheProvider != null;
    this.styleCacheProvider = styleCacheProvider;
    assert basketProvider != null;
    this.basketProvider = basketProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert createOrderUseCase != null;
    this.createOrderUseCase = createOrderUseCase;
    assert verifyPaymentUseCase != null;
    this.verifyPaymentUseCase = verifyPaymentUseCase;
    assert basketGetUseCase != null;
    this.basketGetUseCase = basketGetUseCase;
    assert storeTimeSlotsUseCase != null;
    this.storeTimeSlotsUseCase = storeTimeSlotsUseCase;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
  }

  /**
   * Mirrors the constructor. The thirteen parameter types are all different, so reordering
   * arguments by mistake stops compilation rather than crossing two fields.
   */
  public static MembersInjector<OrderTimeFragment> create(Provider<BasketStore> addressProvider, Provider<BusinessProfile> settingsProvider, Provider<StyleCache> styleCacheProvider, Provider<StoreDeliveryCache> basketProvider, Provider<NavigationStack> configProvider, Provider<OrderHistory> orderHistoryProvider, Provider<AnalyticsTracker> appProvider, Provider<AppConfig> appConfigProvider, Provider<UCCreateSourceOrder> createOrderUseCase, Provider<UCOrderVerifyPayment> verifyPaymentUseCase, Provider<UCBasketGet> basketGetUseCase, Provider<UCGetStoreTimeSlots> storeTimeSlotsUseCase, Provider<UserPrefs> userPrefsProvider) {  
      return new OrderTimeFragmentMembersInjector(addressProvider, settingsProvider, styleCacheProvider, basketProvider, configProvider, orderHistoryProvider, appProvider, appConfigProvider, createOrderUseCase, verifyPaymentUseCase, basketGetUseCase, storeTimeSlotsUseCase, userPrefsProvider);
  }

  @Override
  public void injectMembers(OrderTimeFragment instance) {
    // Null is refused before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Match by type: addressProvider supplies the BasketStore for basket, orderHistoryProvider the
    // OrderHistory for orderHistory, and appConfigProvider the AppConfig for appConfig.
    instance.basket = addressProvider.get();
    instance.checkoutConfig = settingsProvider.get();
    instance.styleCache = styleCacheProvider.get();
    instance.storeSelection = basketProvider.get();
    // The NavigationStack from configProvider lands in progressIndicator, and appProvider's
    // AnalyticsTracker in analytics.
    instance.progressIndicator = configProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
    instance.analytics = appProvider.get();
    instance.appConfig = appConfigProvider.get();
    // Each of the four use-case providers fills a field named after its type: createSourceOrder,
    // orderVerifyPayment, basketGet and getStoreTimeSlots.
    instance.createSourceOrder = createOrderUseCase.get();
    instance.orderVerifyPayment = verifyPaymentUseCase.get();
    instance.basketGet = basketGetUseCase.get();
    instance.getStoreTimeSlots = storeTimeSlotsUseCase.get();
    // Fields are written directly, so each must stay non-private. A new dependency also needs a
    // constructor and create parameter in matching position.
    instance.userPrefs = userPrefsProvider.get();
  }
}
