/*
 * Assigns RealexPaymentFragment's four injected fields from Dagger providers. The constructor
 * keeps the providers and asserts that each is non-null, a check that runs only when Java
 * assertions are enabled. injectMembers asks each provider once per call and writes the result
 * straight into the fragment's package-private fields, which onCreate reads right after it calls
 * inject.
 */
package com.garrevio.whitelabel.fragments.realex;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.orders.OrderHistory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealexPaymentFragment_MembersInjector implements MembersInjector<RealexPaymentFragment> {
  private final Provider<AppConfig> apiConfigProvider;
  private final Provider<BusinessProfile> appConfigProvider;
  private final Provider<OrderHistory> orderHistoryProvider;
  private final Provider<SessionStore> sessionStoreProvider;

  public RealexPaymentFragment_MembersInjector(
      Provider<AppConfig> apiConfigProvider,
      Provider<BusinessProfile> appConfigProvider,
      Provider<OrderHistory> orderHistoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    assert apiConfigProvider != null;
    this.apiConfigProvider = apiConfigProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert orderHistoryProvider != null;
    this.orderHistoryProvider = orderHistoryProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  /**
   * Static factory that does the same as the constructor, with the providers in the same order.
   */
  public static MembersInjector<RealexPaymentFragment> create(
      Provider<AppConfig> apiConfigProvider,
      Provider<BusinessProfile> appConfigProvider,
      Provider<OrderHistory> orderHistoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new RealexPaymentFragment_MembersInjector(
        apiConfigProvider, appConfigProvider, orderHistoryProvider, sessionStoreProvider);
  }

  @Override
  public void injectMembers(RealexPaymentFragment instance) {
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are independent, so their order here has no effect; apiConfig is the one onCreate
    // needs to build the payment URLs.
    instance.apiConfig = apiConfigProvider.get();
    instance.appConfig = appConfigProvider.get();
    instance.orderHistory = orderHistoryProvider.get();
    instance.sessionStore = sessionStoreProvider.get();
  }
}
