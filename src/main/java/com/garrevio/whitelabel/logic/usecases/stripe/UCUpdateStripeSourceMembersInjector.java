/*
 * Injects both fields of UCUpdateStripeSource, the store delivery cache and the payment source
 * subject, each from its own provider. The use case's constructor triggers this through the app
 * component. injectMembers rejects a null instance before it touches either provider.
 */
package com.garrevio.whitelabel.logic.usecases.stripe;

import com.garrevio.whitelabel.payment.PaymentSourceSubject;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCUpdateStripeSourceMembersInjector implements MembersInjector<UCUpdateStripeSource> {
  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  private final Provider<PaymentSourceSubject> sourceProvider;

  public UCUpdateStripeSourceMembersInjector(
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<PaymentSourceSubject> sourceProvider) {
    // These checks run only when assertions are enabled.
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  public static MembersInjector<UCUpdateStripeSource> create(
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<PaymentSourceSubject> sourceProvider) {
    return new UCUpdateStripeSourceMembersInjector(storeDeliveryCacheProvider, sourceProvider);
  }

  @Override
  public void injectMembers(UCUpdateStripeSource instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    // The source subject is set second, after the cache, and each value comes from a fresh get()
    // call.
    instance.stripeSource = sourceProvider.get();
  }
}
