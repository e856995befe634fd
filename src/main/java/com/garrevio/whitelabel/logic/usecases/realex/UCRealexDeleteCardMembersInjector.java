package com.garrevio.whitelabel.logic.usecases.realex;

import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCRealexDeleteCardMembersInjector implements MembersInjector<UCRealexDeleteCard> {
  private final Provider<StoreDeliveryCache> sessionProvider;

  public UCRealexDeleteCardMembersInjector(Provider<StoreDeliveryCache> sessionProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<UCRealexDeleteCard> create(Provider<StoreDeliveryCache> sessionProvider) {
    return new UCRealexDeleteCardMembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(UCRealexDeleteCard instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = sessionProvider.get();
  }
}
