/*
 * Sets UCUserPasswordReset's userProfile, addressDetails and orderHistory fields from three
 * providers held since construction. Each injectMembers call asks the providers for values in that
 * order, so the values reflect what the providers give at injection time.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills UCUserPasswordReset's fields by type: addressDetailsProvider gives the AddressDetails for
 * addressDetails, and orderHistoryProvider gives the OrderHistory for orderHistory.
 */
public final class UserPasswordResetMembersInjector implements MembersInjector<UCUserPasswordReset> {
  /**
   * profileProvider supplies UserPrefs for userProfile, even though its name says profile.
   */
  private final Provider<UserPrefs> profileProvider;
  private final Provider<AddressDetails> addressDetailsProvider;
  private final Provider<OrderHistory> orderHistoryProvider;

  public UserPasswordResetMembersInjector(Provider<UserPrefs> profileProvider, Provider<AddressDetails> addressDetailsProvider, Provider<OrderHistory> orderHistoryProvider) {  
    // Null checks by assert only, so they do nothing unless assertions are enabled.
    assert profileProvider != null;
    this.profileProvider = profileProvider;
    assert addressDetailsProvider != null;
    this.addressDetailsProvider = addressDetailsProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
  }

  /**
   * This factory forwards all three providers unchanged to the constructor.
   */
  public static MembersInjector<UCUserPasswordReset> create(Provider<UserPrefs> profileProvider, Provider<AddressDetails> addressDetailsProvider, Provider<OrderHistory> orderHistoryProvider) {  
      return new UserPasswordResetMembersInjector(profileProvider, addressDetailsProvider, orderHistoryProvider);
  }

  @Override
  public void injectMembers(UCUserPasswordReset instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userProfile = profileProvider.get();
    instance.addressDetails = addressDetailsProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
  }
}
