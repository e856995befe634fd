/*
 * Sets four fields of a UCRestoreSession in one injectMembers call, each from its own provider.
 * The constructor and the static create take the providers in the same order: BasketStore,
 * BusinessProfile, AddressDetails, UserPrefs. The providers are stored once and queried each time
 * an instance is injected, so injecting two instances asks every provider twice.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.user.stores.UserPrefs;

/**
 * Fills four fields of a UCRestoreSession. Go by the types, not the names:
 * addressRepositoryProvider yields BasketStore, cartRepositoryProvider yields AddressDetails, and
 * userPrefsProvider yields UserPrefs.
 */
public final class RestoreSessionInjector implements dagger.MembersInjector<UCRestoreSession> {
  private final javax.inject.Provider<BasketStore> addressRepositoryProvider;

  private final javax.inject.Provider<BusinessProfile> sessionStoreProvider;

  private final javax.inject.Provider<AddressDetails> cartRepositoryProvider;

  private final javax.inject.Provider<UserPrefs> userPrefsProvider;

  public RestoreSessionInjector(
      javax.inject.Provider<BasketStore> addressRepositoryProvider,
      javax.inject.Provider<BusinessProfile> sessionStoreProvider,
      javax.inject.Provider<AddressDetails> cartRepositoryProvider,
      javax.inject.Provider<UserPrefs> userPrefsProvider) {
    // These checks run only when Java assertions are enabled; without them a null provider is
    // stored and fails only when injectMembers calls get on it.
    assert addressRepositoryProvider != null;
    this.addressRepositoryProvider = addressRepositoryProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert cartRepositoryProvider != null;
    this.cartRepositoryProvider = cartRepositoryProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
  }

  public static dagger.MembersInjector<UCRestoreSession> create(
      javax.inject.Provider<BasketStore> addressRepositoryProvider,
      javax.inject.Provider<BusinessProfile> sessionStoreProvider,
      javax.inject.Provider<AddressDetails> cartRepositoryProvider,
      javax.inject.Provider<UserPrefs> userPrefsProvider) {
    return new RestoreSessionInjector(
        addressRepositoryProvider,
        sessionStoreProvider,
        cartRepositoryProvider,
        userPrefsProvider);
  }

  @Override
  public void injectMembers(UCRestoreSession instance) {
    // A null target is refused before any provider is queried, so no provider work happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order; if one provider throws, the fields before it are already
    // set and the later ones stay unset.
    instance.basketStore = addressRepositoryProvider.get();
    instance.business = sessionStoreProvider.get();
    instance.checkoutDetailsStore = cartRepositoryProvider.get();
    instance.userPrefs = userPrefsProvider.get();
  }
}
