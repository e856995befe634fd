package com.garrevio.whitelabel.logic.usecases.addresses;

import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

/**
 * Fills addressRepository with an AddressCache and addressCounter with UserPrefs. Both providers
 * are queried on every injection.
 */
public final class MemberDeliveryAddressesInjector implements dagger.MembersInjector<UCGetMemberDeliveryAddresses> {
  private final javax.inject.Provider<AddressCache> addressRepositoryProvider;

  private final javax.inject.Provider<UserPrefs> addressCounterProvider;

  public MemberDeliveryAddressesInjector(
      javax.inject.Provider<AddressCache> addressRepositoryProvider,
      javax.inject.Provider<UserPrefs> addressCounterProvider) {
    // Assertions run only when enabled, so a null provider otherwise fails at injection.
    assert addressRepositoryProvider != null;
    this.addressRepositoryProvider = addressRepositoryProvider;
    assert addressCounterProvider != null;
    this.addressCounterProvider = addressCounterProvider;
  }

  public static dagger.MembersInjector<UCGetMemberDeliveryAddresses> create(
      javax.inject.Provider<AddressCache> addressRepositoryProvider,
      javax.inject.Provider<UserPrefs> addressCounterProvider) {
    return new MemberDeliveryAddressesInjector(
        addressRepositoryProvider, addressCounterProvider);
  }

  @Override
  public void injectMembers(UCGetMemberDeliveryAddresses instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.addressRepository = addressRepositoryProvider.get();
    instance.addressCounter = addressCounterProvider.get();
  }
}
