/*
 * Injects a StoreDeliveryCache from its provider into the storeDeliveryCache field of each
 * UCRealexDeleteCard passed to injectMembers.
 */
package com.garrevio.whitelabel.logic.usecases.realex;

import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCRealexDeleteCardMembersInjector implements MembersInjector<UCRealexDeleteCard> {
  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  public UCRealexDeleteCardMembersInjector(Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    // This null check is active only when assertions are enabled at run time.
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
  }

  /**
   * Static factory that does the same as calling the constructor directly.
   */
  public static MembersInjector<UCRealexDeleteCard> create(Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    return new UCRealexDeleteCardMembersInjector(storeDeliveryCacheProvider);
  }

  @Override
  public void injectMembers(UCRealexDeleteCard instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, not once in the constructor.
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
  }
}
