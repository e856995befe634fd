/*
 * Supplies a UCBasketRemoveLine with its basket store and session store, each read from its own
 * javax.inject provider on every injectMembers call. Unlike the quantity-change injector, the
 * constructor and create take the basket provider first and the session provider second, so
 * callers must pass them in that order.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.business.basket.BasketStore;

public final class BasketRemoveLineInjector implements dagger.MembersInjector<UCBasketRemoveLine> {

	private final javax.inject.Provider<BasketStore> basketStore;
	private final javax.inject.Provider<SessionStore> sessionStore;

	public BasketRemoveLineInjector(javax.inject.Provider<BasketStore> basketStores, javax.inject.Provider<SessionStore> sessionStores) {
		// Only checked when assertions are enabled; otherwise a null provider is stored and fails
		// at the first get().
		assert basketStores != null;
		basketStore = basketStores;

		assert sessionStores != null;
		sessionStore = sessionStores;
	}

	@Override
	public void injectMembers(UCBasketRemoveLine instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.basketStore = basketStore.get();
		instance.sessionStore = sessionStore.get();
	}

	public static dagger.MembersInjector<UCBasketRemoveLine> create(javax.inject.Provider<BasketStore> basketStores, javax.inject.Provider<SessionStore> sessionStores) {
		return new BasketRemoveLineInjector(basketStores, sessionStores);
	}
}
