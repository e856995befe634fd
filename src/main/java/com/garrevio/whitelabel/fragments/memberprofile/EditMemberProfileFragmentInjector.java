/*
 * Dagger members injector that fills the fragment's @Inject fields. It holds one Provider per
 * injected field, passed to the constructor either directly or through the static create factory,
 * which just forwards them. injectMembers calls get() on each provider and assigns each result
 * straight to the matching package-private field, so this class must stay in the fragment's
 * package. Whether get() returns a shared or a fresh object is up to each provider.
 */
package com.garrevio.whitelabel.fragments.memberprofile;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateProfile;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;

public final class EditMemberProfileFragmentInjector implements MembersInjector<EditMemberProfileFragment> {
  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<NavigationStack> progressHelperProvider;

  private final Provider<OrderHistory> orderHistoryProvider;

  private final Provider<ThemeConfig> themeProvider;

  private final Provider<UserPrefs> userProfileProvider;

  private final Provider<AddressCache> addressRepositoryProvider;

  private final Provider<BusinessProfile> businessProfileProvider;

  private final Provider<UCMyOrdersGet> myOrdersGetProvider;

  private final Provider<UCUserLogout> userLogoutProvider;

  private final Provider<UCUpdateProfile> updateProfileProvider;

  private final Provider<UCGetMemberDeliveryAddresses> memberDeliveryAddressesProvider;

  private final Provider<UCAddressLookUp> addressLookUpProvider;

  private final Provider<UCDeleteUserAddress> deleteUserAddressProvider;

  private final Provider<UCBasketSetAddress> basketSetAddressProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until injectMembers runs.
   */
  public EditMemberProfileFragmentInjector(

      Provider<AnalyticsTracker> trackerProvider,
      Provider<NavigationStack> progressHelperProvider,
      Provider<OrderHistory> orderHistoryProvider,
      Provider<ThemeConfig> themeProvider,
      Provider<UserPrefs> userProfileProvider,
      Provider<AddressCache> addressRepositoryProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<UCMyOrdersGet> myOrdersGetProvider,
      Provider<UCUserLogout> userLogoutProvider,
      Provider<UCUpdateProfile> updateProfileProvider,
      Provider<UCGetMemberDeliveryAddresses> memberDeliveryAddressesProvider,
      Provider<UCAddressLookUp> addressLookUpProvider,
      Provider<UCDeleteUserAddress> deleteUserAddressProvider,
      Provider<UCBasketSetAddress> basketSetAddressProvider) {  assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    // These assert checks run only when the runtime has assertions enabled; otherwise a null
    // provider is stored and throws NullPointerException at its first get().
    assert progressHelperProvider != null;
    this.progressHelperProvider = progressHelperProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
    assert addressRepositoryProvider != null;
    this.addressRepositoryProvider = addressRepositoryProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert myOrdersGetProvider != null;
    this.myOrdersGetProvider = myOrdersGetProvider;
    assert userLogoutProvider != null;
    this.userLogoutProvider = userLogoutProvider;
    assert updateProfileProvider != null;
    this.updateProfileProvider = updateProfileProvider;
    assert memberDeliveryAddressesProvider != null;
    this.memberDeliveryAddressesProvider = memberDeliveryAddressesProvider;
    assert addressLookUpProvider != null;
    this.addressLookUpProvider = addressLookUpProvider;
    assert deleteUserAddressProvider != null;
    this.deleteUserAddressProvider = deleteUserAddressProvider;
    assert basketSetAddressProvider != null;
    this.basketSetAddressProvider = basketSetAddressProvider;
  }

  /**
   * Forwards its arguments to the constructor in the same order; because every parameter is a
   * Provider of a distinct type, swapping two arguments fails to compile.
   */
  public static MembersInjector<EditMemberProfileFragment> create(

      Provider<AnalyticsTracker> trackerProvider,
      Provider<NavigationStack> progressHelperProvider,
      Provider<OrderHistory> orderHistoryProvider,
      Provider<ThemeConfig> themeProvider,
      Provider<UserPrefs> userProfileProvider,
      Provider<AddressCache> addressRepositoryProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<UCMyOrdersGet> myOrdersGetProvider,
      Provider<UCUserLogout> userLogoutProvider,
      Provider<UCUpdateProfile> updateProfileProvider,
      Provider<UCGetMemberDeliveryAddresses> memberDeliveryAddressesProvider,
      Provider<UCAddressLookUp> addressLookUpProvider,
      Provider<UCDeleteUserAddress> deleteUserAddressProvider,
      Provider<UCBasketSetAddress> basketSetAddressProvider) {  return new EditMemberProfileFragmentInjector(
        trackerProvider,
          progressHelperProvider,
          orderHistoryProvider,
          themeProvider,
          userProfileProvider,
          addressRepositoryProvider,
          businessProfileProvider,
          myOrdersGetProvider,
          userLogoutProvider,
          updateProfileProvider,
          memberDeliveryAddressesProvider,
          addressLookUpProvider,
          deleteUserAddressProvider,
          basketSetAddressProvider);
  }

  /**
   * Resolves every provider on each call, so injecting the same fragment twice replaces all
   * fourteen fields with new get() results.
   */
  @Override
  public void injectMembers(EditMemberProfileFragment instance) {
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
    instance.progressHelper = progressHelperProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
    instance.theme = themeProvider.get();
    instance.userProfile = userProfileProvider.get();
    instance.addressRepository = addressRepositoryProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    instance.myOrdersGet = myOrdersGetProvider.get();
    instance.userLogout = userLogoutProvider.get();
    instance.updateProfile = updateProfileProvider.get();
    instance.memberDeliveryAddresses = memberDeliveryAddressesProvider.get();
    instance.addressLookUp = addressLookUpProvider.get();
    instance.deleteUserAddress = deleteUserAddressProvider.get();
    instance.basketSetAddress = basketSetAddressProvider.get();
  }
}
