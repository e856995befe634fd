/*
 * Produces a DeliveryLocationCache, obtained from AppModule.provideDeliveryLocationCache on each
 * get().
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds the DeliveryLocationCache type, so injection sites ask for that type rather than for
 * anything named after this class.
 */
public final class DriverLocationFactory implements Factory<DeliveryLocationCache> {
  private final AppModule appModule;

  public DriverLocationFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public DeliveryLocationCache get() {
    // Throws NullPointerException with the given message when the module returns null.
    return Preconditions.checkNotNull(
        appModule.provideDeliveryLocationCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeliveryLocationCache> create(AppModule appModule) {
    return new DriverLocationFactory(appModule);
  }
}
