package com.garrevio.whitelabel.logic.usecases.realex;

import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCGetRealexCardsMembersInjector implements MembersInjector<UCGetRealexCards> {
  private final Provider<StoreDeliveryCache> sessionProvider;

  public UCGetRealexCardsMembersInjector(Provider<StoreDeliveryCache> sessionProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<UCGetRealexCards> create(Provider<StoreDeliveryCache> sessionProvider) {
    return new UCGetRealexCardsMembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(UCGetRealexCards instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = sessionProvider.get();
  }
}
