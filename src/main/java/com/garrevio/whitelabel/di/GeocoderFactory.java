/*
 * Produces an AddressGeocoder by fetching the WhitelabelApp from its provider and passing it to
 * AppModule.provideAddressGeocoder, so the geocoder is built with the application object. Each
 * get() repeats both steps.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.clock.AddressGeocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GeocoderFactory implements Factory<AddressGeocoder> {
  private final AppModule appModule;

  /**
   * Source of the application instance handed to the module method on every get().
   */
  private final Provider<WhitelabelApp> appProvider;

  public GeocoderFactory(AppModule appModule, Provider<WhitelabelApp> appProvider) {
    assert appModule != null;
    this.appModule = appModule;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public AddressGeocoder get() {
    // A null geocoder from the module triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
        appModule.provideAddressGeocoder(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressGeocoder> create(AppModule appModule, Provider<WhitelabelApp> appProvider) {
    return new GeocoderFactory(appModule, appProvider);
  }
}
