/*
 * Fills the three injected fields of an AddressLookup from Dagger providers. AddressLookup's
 * constructor reaches this through the app component's inject call, and lookup reads all three
 * fields, so they must be set before lookup runs.
 */
package com.garrevio.whitelabel.fragments.addresses;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddressLookupMembersInjector implements MembersInjector<AddressLookup> {
  private final Provider<NavigationStack> navigationStackProvider;
  private final Provider<UCAddressLookUp> addressLookUpProvider;
  private final Provider<BusinessProfile> businessProfileProvider;

  /**
   * The assert checks run only when assertions are enabled; otherwise a null provider shows up
   * later, as a NullPointerException when injectMembers calls get() on it.
   */
  public AddressLookupMembersInjector(Provider<NavigationStack> navigationStackProvider, Provider<UCAddressLookUp> addressLookUpProvider, Provider<BusinessProfile> businessProfileProvider) {
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert addressLookUpProvider != null;
    this.addressLookUpProvider = addressLookUpProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
  }

  public static MembersInjector<AddressLookup> create(Provider<NavigationStack> navigationStackProvider, Provider<UCAddressLookUp> addressLookUpProvider, Provider<BusinessProfile> businessProfileProvider) {
    return new AddressLookupMembersInjector(navigationStackProvider, addressLookUpProvider, businessProfileProvider);
  }

  @Override
  public void injectMembers(AddressLookup instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on every injection, so whether two lookups share an instance depends
    // on each provider's scoping.
    instance.progressHelper = navigationStackProvider.get();
    instance.addressLookUp = addressLookUpProvider.get();
    instance.businessProfile = businessProfileProvider.get();
  }
}
