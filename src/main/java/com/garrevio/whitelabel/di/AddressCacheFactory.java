/*
 * Supplies AddressCache by calling AppModule.provideAddressCache on each get().
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.model.address.AddressCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressCacheFactory implements Factory<AddressCache> {
  private final AppModule appModule;

  public AddressCacheFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public AddressCache get() {
    // The module method returns a new AddressCache every call, so the factory alone gives no
    // sharing; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        appModule.provideAddressCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressCache> create(AppModule appModule) {
    return new AddressCacheFactory(appModule);
  }
}
