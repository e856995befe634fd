/*
 * Supplies BusinessProfile instances by delegating each get() to AppModule.provideBusinessProfile,
 * with create() as the static entry point that wires the module in.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.business.profile.BusinessProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusinessProfileFactory implements Factory<BusinessProfile> {
  private final AppModule appModule;

  public BusinessProfileFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public BusinessProfile get() {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null, so callers never receive null.
    return Preconditions.checkNotNull(
        appModule.provideBusinessProfile(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BusinessProfile> create(AppModule appModule) {
    return new BusinessProfileFactory(appModule);
  }
}
