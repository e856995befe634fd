package com.garrevio.whitelabel.logic.usecases.realex;

import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCRealexAddCardMembersInjector implements MembersInjector<UCRealexAddCard> {
  private final Provider<StoreDeliveryCache> sessionProvider;

  public UCRealexAddCardMembersInjector(Provider<StoreDeliveryCache> sessionProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<UCRealexAddCard> create(Provider<StoreDeliveryCache> sessionProvider) {
    return new UCRealexAddCardMembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(UCRealexAddCard instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = sessionProvider.get();
  }
}
