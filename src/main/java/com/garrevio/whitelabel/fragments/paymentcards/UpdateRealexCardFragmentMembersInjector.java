/*
 * Fills an UpdateRealexCardFragment's four dependency fields from four Provider objects handed
 * over once through create or the constructor. The providers are kept in final fields and queried
 * afresh on each injectMembers call, so calling it again on the same fragment replaces all four
 * references.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.business.profile.BusinessProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects UpdateRealexCardFragment. Its card use case is UCRealexAddCard, stored in the field
 * named addCardUseCase.
 */
public final class UpdateRealexCardFragmentMembersInjector implements MembersInjector<UpdateRealexCardFragment> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<BusinessProfile> businessProfileProvider;

  private final Provider<NavigationStack> navigationStackProvider;

  private final Provider<UCRealexAddCard> addCardProvider;

  public UpdateRealexCardFragmentMembersInjector(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<NavigationStack> navigationStackProvider,
      Provider<UCRealexAddCard> addCardProvider) {
    // These null checks depend on Java assertions being enabled; without them a null provider is
    // accepted and the error appears only at its get() in injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert addCardProvider != null;
    this.addCardProvider = addCardProvider;
  }

  public static MembersInjector<UpdateRealexCardFragment> create(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<NavigationStack> navigationStackProvider,
      Provider<UCRealexAddCard> addCardProvider) {
    // Forwards all four arguments unchanged and in order; since each has a different Provider
    // type, a reordered call fails to compile.
    return new UpdateRealexCardFragmentMembersInjector(
        analyticsProvider,
        businessProfileProvider,
        navigationStackProvider,
        addCardProvider);
  }

  @Override
  public void injectMembers(UpdateRealexCardFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    // The NavigationStack value is stored in the field named progressIndicator.
    instance.progressIndicator = navigationStackProvider.get();
    instance.addCardUseCase = addCardProvider.get();
  }
}
