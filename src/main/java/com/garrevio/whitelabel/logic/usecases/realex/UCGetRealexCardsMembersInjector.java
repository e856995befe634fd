/*
 * Fills the storeDeliveryCache field of a UCGetRealexCards from a provider, when the use case's
 * constructor calls inject on the app component.
 */
package com.garrevio.whitelabel.logic.usecases.realex;

import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCGetRealexCardsMembersInjector implements MembersInjector<UCGetRealexCards> {
  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  public UCGetRealexCardsMembersInjector(Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    // This check runs only when Java assertions are enabled.
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
  }

  public static MembersInjector<UCGetRealexCards> create(Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    return new UCGetRealexCardsMembersInjector(storeDeliveryCacheProvider);
  }

  @Override
  public void injectMembers(UCGetRealexCards instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so each use case gets whatever the provider returns at
    // that moment.
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
  }
}
