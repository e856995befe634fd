/*
 * Sets the storeDeliveryCache field of a UCRealexAddCard from a provider, when the use case's
 * constructor asks the app component to inject it.
 */
package com.garrevio.whitelabel.logic.usecases.realex;

import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCRealexAddCardMembersInjector implements MembersInjector<UCRealexAddCard> {
  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  public UCRealexAddCardMembersInjector(Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider is stored
    // as it is.
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
  }

  public static MembersInjector<UCRealexAddCard> create(Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    return new UCRealexAddCardMembersInjector(storeDeliveryCacheProvider);
  }

  @Override
  public void injectMembers(UCRealexAddCard instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance is rejected above, before the provider is asked for a value.
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
  }
}
