/*
 * Sets the basket store of a UCBasketToggleSurcharge from a javax.inject provider held by this
 * injector, calling the provider again on each injectMembers call; create simply wraps the
 * constructor.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.business.basket.BasketStore;

public final class BasketToggleSurchargeInjector implements dagger.MembersInjector<UCBasketToggleSurcharge> {
  private final javax.inject.Provider<BasketStore> basketStore;

  public BasketToggleSurchargeInjector(javax.inject.Provider<BasketStore> basketStores) {
    // Checked only with assertions enabled; without them a null provider fails at the first get().
    assert basketStores != null;
    basketStore = basketStores;
  }

  @Override
  public void injectMembers(UCBasketToggleSurcharge instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.basketStore = basketStore.get();
  }

  public static dagger.MembersInjector<UCBasketToggleSurcharge> create(javax.inject.Provider<BasketStore> basketStores) {
    return new BasketToggleSurchargeInjector(basketStores);
  }
}
