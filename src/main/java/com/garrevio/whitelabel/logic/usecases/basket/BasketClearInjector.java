/*
 * Sets the basket store field of a UCBasketClear from a javax.inject provider captured at
 * construction, asking the provider afresh on each injectMembers call.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.business.basket.BasketStore;

public final class BasketClearInjector implements dagger.MembersInjector<UCBasketClear> {

	private final javax.inject.Provider<BasketStore> basketStore;

	public BasketClearInjector(javax.inject.Provider<BasketStore> basketStores) {
		assert basketStores != null;
		basketStore = basketStores;
	}

	@Override public void injectMembers(UCBasketClear instance) {
		// A null target is rejected before the provider is asked, so nothing is obtained for it.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.basketStore = basketStore.get();
	}

	public static dagger.MembersInjector<UCBasketClear> create(javax.inject.Provider<BasketStore> basketStores) {
		return new BasketClearInjector(basketStores);
	}
}
