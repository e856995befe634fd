/*
 * Fills the six injectable fields of a UCBasketSetAddress, covering its stores, preferences,
 * business profile and application object, from javax.inject providers captured in the
 * constructor. create forwards its arguments unchanged, so both must receive the providers in the
 * same positional order. Each injectMembers call reads every provider once, in the order the
 * fields are declared, and assigns the values straight into the instance.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;

public final class BasketSetAddressInjector implements dagger.MembersInjector<UCBasketSetAddress> {
  private final javax.inject.Provider<SessionStore> sessionStore;
  private final javax.inject.Provider<BasketStore> basketStore;
  private final javax.inject.Provider<AddressDetails> addressDetails;
  private final javax.inject.Provider<UserPrefs> userPrefs;
  private final javax.inject.Provider<BusinessProfile> businessProfile;
  private final javax.inject.Provider<WhitelabelApp> app;

  public BasketSetAddressInjector(
      javax.inject.Provider<SessionStore> sessionStores,
      javax.inject.Provider<BasketStore> basketStores,
      javax.inject.Provider<AddressDetails> addressDetailses,
      javax.inject.Provider<UserPrefs> userPrefses,
      javax.inject.Provider<BusinessProfile> businessProfiles,
      javax.inject.Provider<WhitelabelApp> apps) {
    // These asserts are checked only when assertions are enabled, so a null provider otherwise
    // reaches a field and fails on the first injection.
    assert sessionStores != null;
    sessionStore = sessionStores;
    assert basketStores != null;
    basketStore = basketStores;
    assert addressDetailses != null;
    addressDetails = addressDetailses;
    assert userPrefses != null;
    userPrefs = userPrefses;
    assert businessProfiles != null;
    businessProfile = businessProfiles;
    assert apps != null;
    app = apps;
  }

  @Override
  public void injectMembers(UCBasketSetAddress instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionStore = sessionStore.get();
    instance.basketStore = basketStore.get();
    // The AddressDetails value goes into the field named userDetailsStore, not into a field named
    // after its type.
    instance.userDetailsStore = addressDetails.get();
    instance.userPrefs = userPrefs.get();
    // Likewise the BusinessProfile value lands in businessConfig.
    instance.businessConfig = businessProfile.get();
    instance.app = app.get();
  }

  public static dagger.MembersInjector<UCBasketSetAddress> create(
      javax.inject.Provider<SessionStore> sessionStores,
      javax.inject.Provider<BasketStore> basketStores,
      javax.inject.Provider<AddressDetails> addressDetailses,
      javax.inject.Provider<UserPrefs> userPrefses,
      javax.inject.Provider<BusinessProfile> businessProfiles,
      javax.inject.Provider<WhitelabelApp> apps) {
    return new BasketSetAddressInjector(
        sessionStores, basketStores, addressDetailses, userPrefses, businessProfiles, apps);
  }
}
