/*
 * Supplies AddressDetails by calling AppModule.provideAddressDetails on each get().
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.business.basket.AddressDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressDetailsFactory implements Factory<AddressDetails> {
  private final AppModule appModule;

  public AddressDetailsFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public AddressDetails get() {
    // Each call yields a new AddressDetails from the module and the factory keeps none; a null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        appModule.provideAddressDetails(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressDetails> create(AppModule appModule) {
    return new AddressDetailsFactory(appModule);
  }
}
