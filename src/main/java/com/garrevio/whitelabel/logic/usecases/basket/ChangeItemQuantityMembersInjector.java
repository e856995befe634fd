/*
 * Sets the single basketStore field of a UCBasketChangeItemQuantity from a provider, asking the
 * provider again on each injectMembers call.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.business.basket.BasketStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChangeItemQuantityMembersInjector implements MembersInjector<UCBasketChangeItemQuantity> {
  private final Provider<BasketStore> basketStoreProvider;

  public ChangeItemQuantityMembersInjector(Provider<BasketStore> basketStoreProvider) {
    // This is checked only with Java assertions enabled; otherwise a null provider surfaces later,
    // in injectMembers.
    assert basketStoreProvider != null;
    this.basketStoreProvider = basketStoreProvider;
  }

  public static MembersInjector<UCBasketChangeItemQuantity> create(
      Provider<BasketStore> basketStoreProvider) {
    return new ChangeItemQuantityMembersInjector(basketStoreProvider);
  }

  @Override
  public void injectMembers(UCBasketChangeItemQuantity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.basketStore = basketStoreProvider.get();
  }
}
