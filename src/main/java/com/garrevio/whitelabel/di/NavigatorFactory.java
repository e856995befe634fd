/*
 * Produces an AnalyticsTracker. get() fetches the WhitelabelApp and a BusinessProfile from their
 * providers and passes both to AppModule.provideAnalyticsTracker. The result is checked non-null,
 * and nothing is cached between calls.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.business.profile.BusinessProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NavigatorFactory implements Factory<AnalyticsTracker> {
  private final AppModule appModule;

  private final Provider<WhitelabelApp> appProvider;

  /**
   * Supplies the BusinessProfile passed as the tracker's second argument.
   */
  private final Provider<BusinessProfile> sessionProvider;

  public NavigatorFactory(AppModule appModule, Provider<WhitelabelApp> appProvider, Provider<BusinessProfile> sessionProvider) {
    assert appModule != null;
    this.appModule = appModule;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // The app provider is asked before the BusinessProfile provider, following Java's
    // left-to-right argument order; a null tracker raises a NullPointerException.
    return Preconditions.checkNotNull(
        appModule.provideAnalyticsTracker(appProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsTracker> create(AppModule appModule, Provider<WhitelabelApp> appProvider, Provider<BusinessProfile> sessionProvider) {
    return new NavigatorFactory(appModule, appProvider, sessionProvider);
  }
}
