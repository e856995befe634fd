package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.business.profile.BusinessProfile;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the dialog's single injected field, preferences, from the BusinessProfile provider.
 */
public final class OrderMethodPickerDialogMembersInjector implements MembersInjector<OrderMethodPickerDialog> {
  private final Provider<BusinessProfile> analyticsProvider;

  public OrderMethodPickerDialogMembersInjector(Provider<BusinessProfile> analyticsProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OrderMethodPickerDialog> create(Provider<BusinessProfile> analyticsProvider) {  
      return new OrderMethodPickerDialogMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(OrderMethodPickerDialog instance) {  
    // A null dialog throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = analyticsProvider.get();
  }
}
