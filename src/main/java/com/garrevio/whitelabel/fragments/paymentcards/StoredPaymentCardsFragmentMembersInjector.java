/*
 * Supplies a StoredPaymentCardsFragment with fifteen collaborators by copying one value from each
 * of fifteen Provider objects into the fragment's fields. The providers are handed over once,
 * through create or the constructor, and kept in final fields. Every later injectMembers call
 * pulls a value from each provider at that moment, so what the fragment receives depends on how
 * each provider was bound, not on this class. The fragment must already exist when injectMembers
 * runs, and its fields stay empty until then, so anything that reads them must run after
 * injection.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexDeleteCard;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract, so a component can fill a fragment that already
 * exists instead of constructing it.
 */
public final class StoredPaymentCardsFragmentMembersInjector implements MembersInjector<StoredPaymentCardsFragment> {
  /**
   * Each provider field pairs one-to-one, by name, with a fragment field set in injectMembers;
   * adding a dependency means adding a field here, a parameter in the constructor and in create,
   * and an assignment there, in matching order.
   */
  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<NavigationStack> navigationStackProvider;

  private final Provider<OrderHistory> orderHistoryProvider;

  private final Provider<ThemeConfig> themeConfigProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<BusinessProfile> businessProfileProvider;

  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  private final Provider<UCMyOrdersGet> myOrdersGetProvider;

  private final Provider<UCUserLogout> userLogoutProvider;

  private final Provider<UCGetStripeCustomer> getStripeCustomerProvider;

  private final Provider<UCGetRealexCards> getRealexCardsProvider;

  private final Provider<UCAddressLookUp> addressLookUpProvider;

  private final Provider<UCDeleteUserAddress> deleteUserAddressProvider;

  private final Provider<UCUpdateStripeSource> updateStripeSourceProvider;

  private final Provider<UCRealexDeleteCard> realexDeleteCardProvider;

  /**
   * Every parameter has a distinct Provider type, so passing arguments in the wrong order fails to
   * compile rather than injecting the wrong object.
   */
  public StoredPaymentCardsFragmentMembersInjector(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<NavigationStack> navigationStackProvider,
      Provider<OrderHistory> orderHistoryProvider,
      Provider<ThemeConfig> themeConfigProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<UCMyOrdersGet> myOrdersGetProvider,
      Provider<UCUserLogout> userLogoutProvider,
      Provider<UCGetStripeCustomer> getStripeCustomerProvider,
      Provider<UCGetRealexCards> getRealexCardsProvider,
      Provider<UCAddressLookUp> addressLookUpProvider,
      Provider<UCDeleteUserAddress> deleteUserAddressProvider,
      Provider<UCUpdateStripeSource> updateStripeSourceProvider,
      Provider<UCRealexDeleteCard> realexDeleteCardProvider) {
    // The assert checks only run when Java assertions are enabled; with them off a null provider
    // is stored silently and the failure surfaces later as a NullPointerException at its get()
    // call in injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert themeConfigProvider != null;
    this.themeConfigProvider = themeConfigProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert myOrdersGetProvider != null;
    this.myOrdersGetProvider = myOrdersGetProvider;
    assert userLogoutProvider != null;
    this.userLogoutProvider = userLogoutProvider;
    assert getStripeCustomerProvider != null;
    this.getStripeCustomerProvider = getStripeCustomerProvider;
    assert getRealexCardsProvider != null;
    this.getRealexCardsProvider = getRealexCardsProvider;
    assert addressLookUpProvider != null;
    this.addressLookUpProvider = addressLookUpProvider;
    assert deleteUserAddressProvider != null;
    this.deleteUserAddressProvider = deleteUserAddressProvider;
    assert updateStripeSourceProvider != null;
    this.updateStripeSourceProvider = updateStripeSourceProvider;
    assert realexDeleteCardProvider != null;
    this.realexDeleteCardProvider = realexDeleteCardProvider;
  }

  /**
   * Static factory that forwards its fifteen arguments, in the same order, to the constructor and
   * returns the result typed as the MembersInjector interface.
   */
  public static MembersInjector<StoredPaymentCardsFragment> create(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<NavigationStack> navigationStackProvider,
      Provider<OrderHistory> orderHistoryProvider,
      Provider<ThemeConfig> themeConfigProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider,
      Provider<UCMyOrdersGet> myOrdersGetProvider,
      Provider<UCUserLogout> userLogoutProvider,
      Provider<UCGetStripeCustomer> getStripeCustomerProvider,
      Provider<UCGetRealexCards> getRealexCardsProvider,
      Provider<UCAddressLookUp> addressLookUpProvider,
      Provider<UCDeleteUserAddress> deleteUserAddressProvider,
      Provider<UCUpdateStripeSource> updateStripeSourceProvider,
      Provider<UCRealexDeleteCard> realexDeleteCardProvider) {
    return new StoredPaymentCardsFragmentMembersInjector(
        analyticsProvider,
        navigationStackProvider,
        orderHistoryProvider,
        themeConfigProvider,
        userPrefsProvider,
        businessProfileProvider,
        storeDeliveryCacheProvider,
        myOrdersGetProvider,
        userLogoutProvider,
        getStripeCustomerProvider,
        getRealexCardsProvider,
        addressLookUpProvider,
        deleteUserAddressProvider,
        updateStripeSourceProvider,
        realexDeleteCardProvider);
  }

  @Override
  public void injectMembers(StoredPaymentCardsFragment instance) {
    // Rejects a null target with a descriptive message before any provider is queried, so no get()
    // runs for a call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom, so if one provider's get() throws, the fields above it are
    // already set and the ones below keep their old values.
    instance.analytics = analyticsProvider.get();
    instance.navigationStack = navigationStackProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
    instance.themeConfig = themeConfigProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.myOrdersGet = myOrdersGetProvider.get();
    instance.userLogout = userLogoutProvider.get();
    instance.getStripeCustomer = getStripeCustomerProvider.get();
    instance.getRealexCards = getRealexCardsProvider.get();
    instance.addressLookUp = addressLookUpProvider.get();
    instance.deleteUserAddress = deleteUserAddressProvider.get();
    // Each injectMembers call assigns a fresh get() result to every field, so injecting the same
    // fragment twice replaces all fifteen references.
    instance.updateStripeSource = updateStripeSourceProvider.get();
    instance.realexDeleteCard = realexDeleteCardProvider.get();
  }
}
