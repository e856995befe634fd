package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills UCUserLogin's fields. Map them by type, not by name: credentialsProvider yields the
 * AddressDetails for basketManager, and tokenProvider yields the OrderHistory for
 * analyticsTracker.
 */
public final class UserLoginMembersInjector implements MembersInjector<UCUserLogin> {
  private final Provider<UserPrefs> profileProvider;
  private final Provider<AddressDetails> credentialsProvider;
  private final Provider<OrderHistory> tokenProvider;

  public UserLoginMembersInjector(Provider<UserPrefs> profileProvider, Provider<AddressDetails> credentialsProvider, Provider<OrderHistory> tokenProvider) {  
    // These checks run only when assertions are enabled.
    assert profileProvider != null;
    this.profileProvider = profileProvider;
    assert credentialsProvider != null;
    this.credentialsProvider = credentialsProvider;
    assert tokenProvider != null;
    this.tokenProvider = tokenProvider;
  }

  public static MembersInjector<UCUserLogin> create(Provider<UserPrefs> profileProvider, Provider<AddressDetails> credentialsProvider, Provider<OrderHistory> tokenProvider) {  
      return new UserLoginMembersInjector(profileProvider, credentialsProvider, tokenProvider);
  }

  @Override
  public void injectMembers(UCUserLogin instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order, so a provider that throws leaves the later fields unset.
    instance.userProfile = profileProvider.get();
    instance.basketManager = credentialsProvider.get();
    instance.analyticsTracker = tokenProvider.get();
  }
}
