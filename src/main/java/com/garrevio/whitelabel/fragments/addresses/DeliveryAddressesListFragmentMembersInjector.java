/*
 * Fills twelve injected fields of a DeliveryAddressesListFragment, one Dagger provider per field.
 * The constructor keeps the providers, create is a static way to build the same injector, and
 * injectMembers asks every provider for a value and writes it straight into the fragment. No
 * provider is asked for anything until injectMembers runs, so the fragment's fields stay unset
 * until it has been injected.
 */
package com.garrevio.whitelabel.fragments.addresses;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * injectMembers assigns the fragment's fields directly, so in DeliveryAddressesListFragment those
 * fields cannot be private; this works because both classes sit in the same package.
 */
public final class DeliveryAddressesListFragmentMembersInjector implements MembersInjector<DeliveryAddressesListFragment> {
  /**
   * The providers are declared in the same order as the constructor parameters and as the
   * assignments in injectMembers; a new field needs an entry in all three places and in create.
   */
  private final Provider<BusinessProfile> businessProfileProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<NavigationStack> progressHelperProvider;
  private final Provider<OrderHistory> orderHistoryProvider;
  private final Provider<ThemeConfig> themeProvider;
  private final Provider<UserPrefs> userPrefsProvider;
  private final Provider<UCMyOrdersGet> myOrdersProvider;
  private final Provider<UCUserLogout> logoutProvider;
  private final Provider<UCGetMemberDeliveryAddresses> getMemberAddressesProvider;
  private final Provider<AddressCache> addressDataProvider;
  private final Provider<UCAddressLookUp> addressLookUpProvider;
  private final Provider<UCDeleteUserAddress> deleteAddressProvider;

  /**
   * Every parameter has a different Provider type argument, so passing two providers in the wrong
   * positions fails to compile instead of filling the wrong field.
   */
  public DeliveryAddressesListFragmentMembersInjector(Provider<BusinessProfile> businessProfileProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<NavigationStack> progressHelperProvider, Provider<OrderHistory> orderHistoryProvider, Provider<ThemeConfig> themeProvider, Provider<UserPrefs> userPrefsProvider, Provider<UCMyOrdersGet> myOrdersProvider, Provider<UCUserLogout> logoutProvider, Provider<UCGetMemberDeliveryAddresses> getMemberAddressesProvider, Provider<AddressCache> addressDataProvider, Provider<UCAddressLookUp> addressLookUpProvider, Provider<UCDeleteUserAddress> deleteAddressProvider) {
    // These asserts run only with assertions enabled; without them a null provider goes unnoticed
    // until injectMembers calls get() on it.
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert progressHelperProvider != null;
    this.progressHelperProvider = progressHelperProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert myOrdersProvider != null;
    this.myOrdersProvider = myOrdersProvider;
    assert logoutProvider != null;
    this.logoutProvider = logoutProvider;
    assert getMemberAddressesProvider != null;
    this.getMemberAddressesProvider = getMemberAddressesProvider;
    assert addressDataProvider != null;
    this.addressDataProvider = addressDataProvider;
    assert addressLookUpProvider != null;
    this.addressLookUpProvider = addressLookUpProvider;
    assert deleteAddressProvider != null;
    this.deleteAddressProvider = deleteAddressProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and returns the result as the
   * MembersInjector interface.
   */
  public static MembersInjector<DeliveryAddressesListFragment> create(Provider<BusinessProfile> businessProfileProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<NavigationStack> progressHelperProvider, Provider<OrderHistory> orderHistoryProvider, Provider<ThemeConfig> themeProvider, Provider<UserPrefs> userPrefsProvider, Provider<UCMyOrdersGet> myOrdersProvider, Provider<UCUserLogout> logoutProvider, Provider<UCGetMemberDeliveryAddresses> getMemberAddressesProvider, Provider<AddressCache> addressDataProvider, Provider<UCAddressLookUp> addressLookUpProvider, Provider<UCDeleteUserAddress> deleteAddressProvider) {
    return new DeliveryAddressesListFragmentMembersInjector(businessProfileProvider, analyticsProvider, progressHelperProvider, orderHistoryProvider, themeProvider, userPrefsProvider, myOrdersProvider, logoutProvider, getMemberAddressesProvider, addressDataProvider, addressLookUpProvider, deleteAddressProvider);
  }

  @Override
  public void injectMembers(DeliveryAddressesListFragment instance) {
    // A null fragment is rejected before any provider is asked for a value, so nothing is created
    // for a target that cannot take it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs anew on every injection, so whether two fragments share, for example, the
    // same BusinessProfile depends on each provider's scoping, not on this class.
    instance.businessProfile = businessProfileProvider.get();
    instance.analytics = analyticsProvider.get();
    // The fragment's progressHelper field receives the NavigationStack, which AddressLookup also
    // uses under the same field name for its progress entries.
    instance.progressHelper = progressHelperProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
    instance.theme = themeProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.myOrders = myOrdersProvider.get();
    instance.logout = logoutProvider.get();
    // The fragment gets its own use cases for loading, looking up and deleting addresses, each
    // from its own provider.
    instance.getMemberAddresses = getMemberAddressesProvider.get();
    instance.addressData = addressDataProvider.get();
    instance.addressLookUp = addressLookUpProvider.get();
    instance.deleteAddress = deleteAddressProvider.get();
  }
}
