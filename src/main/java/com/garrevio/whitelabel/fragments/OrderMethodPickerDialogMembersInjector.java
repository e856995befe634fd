/*
 * Dagger members injector that gives an OrderMethodPickerDialog a BusinessProfile, fetched from
 * its provider on each injectMembers call.
 */
package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.business.profile.BusinessProfile;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the dialog's single injected field, businessProfile, from the BusinessProfile provider.
 */
public final class OrderMethodPickerDialogMembersInjector implements MembersInjector<OrderMethodPickerDialog> {
  private final Provider<BusinessProfile> businessProfileProvider;

  /**
   * The assert catches a null provider only when assertions are enabled.
   */
  public OrderMethodPickerDialogMembersInjector(Provider<BusinessProfile> businessProfileProvider) {  
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
  }

  public static MembersInjector<OrderMethodPickerDialog> create(Provider<BusinessProfile> businessProfileProvider) {  
      return new OrderMethodPickerDialogMembersInjector(businessProfileProvider);
  }

  @Override
  public void injectMembers(OrderMethodPickerDialog instance) {  
    // A null dialog fails with NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.businessProfile = businessProfileProvider.get();
  }
}
