/*
 * Dagger members injector that fills four fields of a ForgetPasswordFragment, each from its own
 * provider, whenever injectMembers is called.
 */
package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPasswordReset;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fields are matched to providers by type: AnalyticsTracker to analytics, NavigationStack to
 * progressIndicator, UserPrefs to userPrefs, and UCUserPasswordReset to passwordResetUseCase.
 */
public final class ForgetPasswordFragmentMembersInjector implements MembersInjector<ForgetPasswordFragment> {
  private final Provider<AnalyticsTracker> appProvider;

  private final Provider<NavigationStack> sessionProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<UCUserPasswordReset> resetUseCaseProvider;

  /**
   * The asserts reject null providers only when Java assertions are enabled; otherwise a null
   * provider fails later with a NullPointerException inside injectMembers.
   */
  public ForgetPasswordFragmentMembersInjector(Provider<AnalyticsTracker> appProvider, Provider<NavigationStack> sessionProvider, Provider<UserPrefs> userPrefsProvider, Provider<UCUserPasswordReset> resetUseCaseProvider) {  
    assert appProvider != null;
    this.appProvider = appProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert resetUseCaseProvider != null;
    this.resetUseCaseProvider = resetUseCaseProvider;
  }

  /**
   * Each call returns a new injector that keeps the given providers and caches no values.
   */
  public static MembersInjector<ForgetPasswordFragment> create(Provider<AnalyticsTracker> appProvider, Provider<NavigationStack> sessionProvider, Provider<UserPrefs> userPrefsProvider, Provider<UCUserPasswordReset> resetUseCaseProvider) {  
      return new ForgetPasswordFragmentMembersInjector(appProvider, sessionProvider, userPrefsProvider, resetUseCaseProvider);
  }

  @Override
  public void injectMembers(ForgetPasswordFragment instance) {  
    // A null fragment is rejected before any provider is asked, so no get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether the fragment gets a new or a shared object
    // depends on each provider's binding, not on this class.
    instance.analytics = appProvider.get();
    instance.progressIndicator = sessionProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.passwordResetUseCase = resetUseCaseProvider.get();
  }
}
