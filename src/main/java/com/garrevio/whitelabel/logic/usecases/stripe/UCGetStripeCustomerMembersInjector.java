package com.garrevio.whitelabel.logic.usecases.stripe;

import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCGetStripeCustomerMembersInjector implements MembersInjector<UCGetStripeCustomer> {
  private final Provider<StoreDeliveryCache> sessionProvider;

  public UCGetStripeCustomerMembersInjector(Provider<StoreDeliveryCache> sessionProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<UCGetStripeCustomer> create(Provider<StoreDeliveryCache> sessionProvider) {
    return new UCGetStripeCustomerMembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(UCGetStripeCustomer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = sessionProvider.get();
  }
}
