/*
 * Fills an UpdatePaymentCardFragment's four dependency fields from four Provider objects supplied
 * once through create or the constructor. Each injectMembers call asks every provider for a value
 * and assigns it, so the fragment's fields stay unset until that call, and whatever reads them
 * must come after it.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.business.profile.BusinessProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatePaymentCardFragmentMembersInjector implements MembersInjector<UpdatePaymentCardFragment> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<BusinessProfile> businessProfileProvider;

  private final Provider<NavigationStack> navigationStackProvider;

  private final Provider<UCUpdateStripeSource> updateStripeSourceProvider;

  public UpdatePaymentCardFragmentMembersInjector(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<NavigationStack> navigationStackProvider,
      Provider<UCUpdateStripeSource> updateStripeSourceProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null provider is kept and
    // fails with a NullPointerException at its get() during injection.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert updateStripeSourceProvider != null;
    this.updateStripeSourceProvider = updateStripeSourceProvider;
  }

  public static MembersInjector<UpdatePaymentCardFragment> create(
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<BusinessProfile> businessProfileProvider,
      Provider<NavigationStack> navigationStackProvider,
      Provider<UCUpdateStripeSource> updateStripeSourceProvider) {
    return new UpdatePaymentCardFragmentMembersInjector(
        analyticsProvider,
        businessProfileProvider,
        navigationStackProvider,
        updateStripeSourceProvider);
  }

  @Override
  public void injectMembers(UpdatePaymentCardFragment instance) {
    // A null fragment is refused before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    instance.businessProfile = businessProfileProvider.get();
    // The NavigationStack value goes into the fragment field named progressIndicator, not a field
    // named after the stack; renaming either side must keep this pairing.
    instance.progressIndicator = navigationStackProvider.get();
    instance.updateStripeSourceUseCase = updateStripeSourceProvider.get();
  }
}
