/*
 * Gives a UCBasketChangeLineQuantity its session store and basket store by calling get() on two
 * javax.inject providers held since construction. create and the constructor only capture the
 * providers, and each injectMembers call asks both providers again before writing the results into
 * the instance's fields.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.business.basket.BasketStore;

public final class BasketChangeLineQuantityInjector implements dagger.MembersInjector<UCBasketChangeLineQuantity> {

	private final javax.inject.Provider<SessionStore> sessionStore;
	private final javax.inject.Provider<BasketStore> basketStore;

	public BasketChangeLineQuantityInjector(javax.inject.Provider<SessionStore> sessionStores, javax.inject.Provider<BasketStore> basketStores) {
		// Assertions are checked only when enabled, so otherwise a null provider is kept and fails
		// at the first get().
		assert sessionStores != null;
		sessionStore = sessionStores;

		assert basketStores != null;
		basketStore = basketStores;
	}

	@Override
	public void injectMembers(UCBasketChangeLineQuantity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.sessionStore = sessionStore.get();
		instance.basketStore = basketStore.get();
	}

	public static dagger.MembersInjector<UCBasketChangeLineQuantity> create(javax.inject.Provider<SessionStore> sessionStores, javax.inject.Provider<BasketStore> basketStores) {
		return new BasketChangeLineQuantityInjector(sessionStores, basketStores);
	}
}
