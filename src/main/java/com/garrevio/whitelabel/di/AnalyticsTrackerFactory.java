/*
 * Supplies an AnalyticsTracker through the module's session tracker method, checking the result
 * for null.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final AppModule appModule;

  public AnalyticsTrackerFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public AnalyticsTracker get() {
    // Calls provideSessionTracker, the @Named("session") method, which builds the tracker with a
    // null BusinessProfile, unlike provideAnalyticsTracker.
    return Preconditions.checkNotNull(
        appModule.provideSessionTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsTracker> create(AppModule appModule) {
    return new AnalyticsTrackerFactory(appModule);
  }
}
