/*
 * Fills a UCGetMemberDeliveryAddresses with the AddressCache that its response handler writes
 * addresses into and the UserPrefs whose selected tab it sets. Both providers are kept from
 * construction, in the same order that create takes them.
 */
package com.garrevio.whitelabel.logic.usecases.addresses;

import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

/**
 * Fills addressRepository with an AddressCache and userPrefs with UserPrefs. Both providers
 * are queried on every injection.
 */
public final class MemberDeliveryAddressesInjector implements dagger.MembersInjector<UCGetMemberDeliveryAddresses> {
  private final javax.inject.Provider<AddressCache> addressRepositoryProvider;

  private final javax.inject.Provider<UserPrefs> userPrefsProvider;

  public MemberDeliveryAddressesInjector(
      javax.inject.Provider<AddressCache> addressRepositoryProvider,
      javax.inject.Provider<UserPrefs> userPrefsProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, when
    // injectMembers calls get.
    assert addressRepositoryProvider != null;
    this.addressRepositoryProvider = addressRepositoryProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
  }

  public static dagger.MembersInjector<UCGetMemberDeliveryAddresses> create(
      javax.inject.Provider<AddressCache> addressRepositoryProvider,
      javax.inject.Provider<UserPrefs> userPrefsProvider) {
    return new MemberDeliveryAddressesInjector(
        addressRepositoryProvider, userPrefsProvider);
  }

  @Override
  public void injectMembers(UCGetMemberDeliveryAddresses instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // addressRepository is set first; if that provider throws, userPrefs stays unset.
    instance.addressRepository = addressRepositoryProvider.get();
    instance.userPrefs = userPrefsProvider.get();
  }
}
