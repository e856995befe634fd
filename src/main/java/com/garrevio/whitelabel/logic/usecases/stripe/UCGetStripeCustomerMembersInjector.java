/*
 * Supplies the storeDeliveryCache field of a UCGetStripeCustomer from a provider, when its
 * constructor runs injection through the app component.
 */
package com.garrevio.whitelabel.logic.usecases.stripe;

import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCGetStripeCustomerMembersInjector implements MembersInjector<UCGetStripeCustomer> {
  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  public UCGetStripeCustomerMembersInjector(Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    // This check runs only when assertions are enabled; the provider is not called until
    // injectMembers runs.
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
  }

  public static MembersInjector<UCGetStripeCustomer> create(Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    return new UCGetStripeCustomerMembersInjector(storeDeliveryCacheProvider);
  }

  @Override
  public void injectMembers(UCGetStripeCustomer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether use cases share one cache depends on the
    // provider.
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
  }
}
