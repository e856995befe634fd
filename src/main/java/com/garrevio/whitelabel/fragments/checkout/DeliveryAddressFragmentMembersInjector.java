/*
 * Fills the twelve dependency fields of a DeliveryAddressFragment from twelve Provider objects
 * stored when the injector is built. A caller builds the injector through create or the
 * constructor, passing the providers in one fixed order. Later it calls injectMembers with an
 * existing fragment, which asks every provider once with get() and writes each result straight
 * into the fragment field of the same type. The final providers are the only state, so one
 * injector can fill any number of fragments. Whether two fragments receive the same object depends
 * on how each provider's binding is scoped, not on this class.
 */
package com.garrevio.whitelabel.fragments.checkout;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.clock.AddressGeocoder;
import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.AnalyticsTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Code that holds only a MembersInjector<DeliveryAddressFragment> can fill a fragment through this
 * class without knowing these field names.
 */
public final class DeliveryAddressFragmentMembersInjector implements MembersInjector<DeliveryAddressFragment> {
  private final Provider<BusinessProfile> businessProfileProvider;

  /**
   * Despite its name, this provider yields the NavigationStack that injectMembers stores in the
   * fragment's progress field.
   */
  private final Provider<NavigationStack> configProvider;

  private final Provider<AnalyticsTracker> appProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<AddressDetails> addressProvider;

  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  private final Provider<BasketStore> paymentProvider;

  /**
   * storeProvider yields the AddressGeocoder that ends up in geocoder, not a store.
   */
  private final Provider<AddressGeocoder> storeProvider;

  private final Provider<UCUserSetLocation> setLocationUseCase;

  private final Provider<UCBasketSetAddress> setAddressUseCase;

  private final Provider<UCGetMemberDeliveryAddresses> memberAddressesUseCase;

  /**
   * paymentVerifyProvider yields the AddressCache written to savedAddresses.
   */
  private final Provider<AddressCache> paymentVerifyProvider;

  public DeliveryAddressFragmentMembersInjector(Provider<BusinessProfile> businessProfileProvider, Provider<NavigationStack> configProvider, Provider<AnalyticsTracker> appProvider, Provider<UserPrefs> userPrefsProvider, Provider<AddressDetails> addressProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<BasketStore> paymentProvider, Provider<AddressGeocoder> storeProvider, Provider<UCUserSetLocation> setLocationUseCase, Provider<UCBasketSetAddress> setAddressUseCase, Provider<UCGetMemberDeliveryAddresses> memberAddressesUseCase, Provider<AddressCache> paymentVerifyProvider) {  
    // Java checks each assert only when assertions are enabled. Otherwise a null provider is
    // stored without complaint and surfaces as a NullPointerException when injectMembers calls
    // get() on it.
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert addressProvider != null;
    this.addressProvider = addressProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
    assert paymentProvider != null;
    this.paymentProvider = paymentProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert setLocationUseCase != null;
    this.setLocationUseCase = setLocationUseCase;
    assert setAddressUseCase != null;
    this.setAddressUseCase = setAddressUseCase;
    assert memberAddressesUseCase != null;
    this.memberAddressesUseCase = memberAddressesUseCase;
    assert paymentVerifyProvider != null;
    this.paymentVerifyProvider = paymentVerifyProvider;
  }

  /**
   * Static factory returning the interface type; it adds nothing beyond the constructor. All
   * twelve parameter types differ, so passing two providers in swapped positions fails to compile
   * instead of filling the wrong field.
   */
  public static MembersInjector<DeliveryAddressFragment> create(Provider<BusinessProfile> businessProfileProvider, Provider<NavigationStack> configProvider, Provider<AnalyticsTracker> appProvider, Provider<UserPrefs> userPrefsProvider, Provider<AddressDetails> addressProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider, Provider<BasketStore> paymentProvider, Provider<AddressGeocoder> storeProvider, Provider<UCUserSetLocation> setLocationUseCase, Provider<UCBasketSetAddress> setAddressUseCase, Provider<UCGetMemberDeliveryAddresses> memberAddressesUseCase, Provider<AddressCache> paymentVerifyProvider) {  
      return new DeliveryAddressFragmentMembersInjector(businessProfileProvider, configProvider, appProvider, userPrefsProvider, addressProvider, storeDeliveryCacheProvider, paymentProvider, storeProvider, setLocationUseCase, setAddressUseCase, memberAddressesUseCase, paymentVerifyProvider);
  }

  @Override
  public void injectMembers(DeliveryAddressFragment instance) {
    // This check runs before any provider is touched, so a null fragment triggers no get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers map to fields by type, not by name: businessProfileProvider supplies the BusinessProfile
    // stored in businessProfile. If a get() throws, the fields assigned above it stay set and
    // the rest keep their earlier values.
    instance.businessProfile = businessProfileProvider.get();
    instance.progress = configProvider.get();
    instance.analytics = appProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.deliveryAddress = addressProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
    instance.basket = paymentProvider.get();
    instance.geocoder = storeProvider.get();
    // Use-case fields are named differently from their providers: setAddressUseCase fills
    // setBasketAddressUseCase and memberAddressesUseCase fills getAddressesUseCase.
    instance.setLocationUseCase = setLocationUseCase.get();
    instance.setBasketAddressUseCase = setAddressUseCase.get();
    instance.getAddressesUseCase = memberAddressesUseCase.get();
    // A new dependency needs a field, a matching constructor and create parameter, an
    // assert-and-assign pair and a line here. The fragment field must not be private, because it
    // is written directly from this class.
    instance.savedAddresses = paymentVerifyProvider.get();
  }
}
