/*
 * Writes a basket store from a stored javax.inject provider into a UCBasketGet each time
 * injectMembers runs; create is a static shortcut to the constructor.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.business.basket.BasketStore;

public final class BasketGetInjector implements dagger.MembersInjector<UCBasketGet> {

	private final javax.inject.Provider<BasketStore> basketStore;

	public BasketGetInjector(javax.inject.Provider<BasketStore> basketStores) {
		// This check runs only with assertions enabled; without them a null provider surfaces as a
		// NullPointerException on the first injection.
		assert basketStores != null;
		basketStore = basketStores;
	}

	@Override
	public void injectMembers(UCBasketGet instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.basketStore = basketStore.get();
	}

	public static dagger.MembersInjector<UCBasketGet> create(javax.inject.Provider<BasketStore> basketStores) {
		return new BasketGetInjector(basketStores);
	}
}
