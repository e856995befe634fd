/*
 * Sets UCUserLogin's userProfile, addressDetails and orderHistory fields from three providers kept
 * since construction. Each injectMembers call asks each provider for one value, in that order.
 * Nothing is read from the providers until injection happens.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills UCUserLogin's fields. Map them by type, not by name: addressDetailsProvider yields the
 * AddressDetails for addressDetails, and orderHistoryProvider yields the OrderHistory for
 * orderHistory.
 */
public final class UserLoginMembersInjector implements MembersInjector<UCUserLogin> {
  private final Provider<UserPrefs> profileProvider;
  private final Provider<AddressDetails> addressDetailsProvider;
  private final Provider<OrderHistory> orderHistoryProvider;

  public UserLoginMembersInjector(Provider<UserPrefs> profileProvider, Provider<AddressDetails> addressDetailsProvider, Provider<OrderHistory> orderHistoryProvider) {  
    // These asserts only check for null providers when assertions are enabled. Otherwise a null
    // only shows up when injectMembers calls get on it.
    assert profileProvider != null;
    this.profileProvider = profileProvider;
    assert addressDetailsProvider != null;
    this.addressDetailsProvider = addressDetailsProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
  }

  /**
   * This factory just forwards its three providers to the constructor.
   */
  public static MembersInjector<UCUserLogin> create(Provider<UserPrefs> profileProvider, Provider<AddressDetails> addressDetailsProvider, Provider<OrderHistory> orderHistoryProvider) {  
      return new UserLoginMembersInjector(profileProvider, addressDetailsProvider, orderHistoryProvider);
  }

  @Override
  public void injectMembers(UCUserLogin instance) {
    // Rejects a null target before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // userProfile receives a UserPrefs value from profileProvider.
    instance.userProfile = profileProvider.get();
    instance.addressDetails = addressDetailsProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
  }
}
