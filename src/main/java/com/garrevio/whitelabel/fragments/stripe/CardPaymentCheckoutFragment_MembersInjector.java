/*
 * Fills the eleven @Inject fields of CardPaymentCheckoutFragment from javax.inject Providers, as
 * an implementation of Dagger's MembersInjector. Providers arrive once through the constructor or
 * create and sit in final fields; injectMembers asks each one once, in field order, and writes the
 * results directly onto the fragment. The fields marked @BindView are not touched here;
 * CardPaymentCheckoutFragment_ViewBinding fills those when the view is bound, so the two kinds of
 * field are set at different times.
 */
package com.garrevio.whitelabel.fragments.stripe;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Carries no state beyond its providers, so one instance serves any number of fragments.
 */
public final class CardPaymentCheckoutFragment_MembersInjector implements MembersInjector<CardPaymentCheckoutFragment> {
  /**
   * Supplies the NavigationStack that the fragment uses to push and remove progress entries.
   */
  private final Provider<NavigationStack> progressIndicatorProvider;

  private final Provider<BasketStore> basketProvider;

  private final Provider<BusinessProfile> businessProfileProvider;

  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  private final Provider<OrderHistory> orderHistoryProvider;

  private final Provider<ThemeConfig> themeProvider;

  private final Provider<AddressDetails> addressDetailsProvider;

  private final Provider<UCUpdateStripeSource> updateStripeSourceProvider;

  private final Provider<UCOrderVerifyPayment> verifyPaymentProvider;

  private final Provider<UCBasketGet> basketGetProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  /**
   * Eleven distinct Provider types mean a misordered argument list does not compile.
   */
  public CardPaymentCheckoutFragment_MembersInjector(
      Provider<NavigationStack> progressIndicatorProvider,
      Provider<BasketStore> basketProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<OrderHistory> orderHistoryProvider,
      Provider<ThemeConfig> themeProvider,
      Provider<AddressDetails> addressDetailsProvider,
      Provider<UCUpdateStripeSource> updateStripeSourceProvider,
      Provider<UCOrderVerifyPayment> verifyPaymentProvider,
      Provider<UCBasketGet> basketGetProvider,
      Provider<UserPrefs> userPrefsProvider) {
    // Checked only when runtime assertions are on; with them off a null provider is accepted and
    // fails at the first get in injectMembers.
    assert progressIndicatorProvider != null;
    this.progressIndicatorProvider = progressIndicatorProvider;
    assert basketProvider != null;
    this.basketProvider = basketProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
    assert addressDetailsProvider != null;
    this.addressDetailsProvider = addressDetailsProvider;
    assert updateStripeSourceProvider != null;
    this.updateStripeSourceProvider = updateStripeSourceProvider;
    assert verifyPaymentProvider != null;
    this.verifyPaymentProvider = verifyPaymentProvider;
    assert basketGetProvider != null;
    this.basketGetProvider = basketGetProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
  }

  /**
   * Same parameters as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<CardPaymentCheckoutFragment> create(
      Provider<NavigationStack> progressIndicatorProvider,
      Provider<BasketStore> basketProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<OrderHistory> orderHistoryProvider,
      Provider<ThemeConfig> themeProvider,
      Provider<AddressDetails> addressDetailsProvider,
      Provider<UCUpdateStripeSource> updateStripeSourceProvider,
      Provider<UCOrderVerifyPayment> verifyPaymentProvider,
      Provider<UCBasketGet> basketGetProvider,
      Provider<UserPrefs> userPrefsProvider) {
    return new CardPaymentCheckoutFragment_MembersInjector(
        progressIndicatorProvider,
        basketProvider,
        businessProfileProvider,
        storeDeliveryCacheProvider,
        orderHistoryProvider,
        themeProvider,
        addressDetailsProvider,
        updateStripeSourceProvider,
        verifyPaymentProvider,
        basketGetProvider,
        userPrefsProvider);
  }

  /**
   * Running it again on one fragment replaces each field with the providers' current results.
   */
  @Override
  public void injectMembers(CardPaymentCheckoutFragment instance) {
    // A null fragment is refused before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Pairing is by type. OrderHistory fills orderHistory and AddressDetails fills addressDetails,
    // whatever the names suggest.
    instance.progressIndicator = progressIndicatorProvider.get();
    // Direct writes need these fields to be non-private, as the package-private @Inject fields in
    // CardPaymentCheckoutFragment are.
    instance.basket = basketProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
    instance.theme = themeProvider.get();
    instance.addressDetails = addressDetailsProvider.get();
    instance.updateStripeSource = updateStripeSourceProvider.get();
    instance.verifyPayment = verifyPaymentProvider.get();
    // basketGet feeds the loyalty re-check that the fragment runs before charging.
    instance.basketGet = basketGetProvider.get();
    // If a get throws, this and the fields after it stay unassigned by the call, since writes run
    // strictly in this order.
    instance.userPrefs = userPrefsProvider.get();
  }
}
