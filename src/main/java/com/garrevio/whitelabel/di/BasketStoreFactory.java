/*
 * Builds a BasketStore on demand. It pulls an AddressDetails and a StoreDeliveryCache from their
 * providers and passes both to AppModule.provideBasketStore, and a null result is turned into a
 * NullPointerException. Nothing is cached here, so each get() call repeats the whole chain.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BasketStoreFactory implements Factory<BasketStore> {
  private final AppModule appModule;

  private final Provider<AddressDetails> addressDetailsProvider;

  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  /**
   * The asserts only fire when the JVM runs with assertions enabled; otherwise a null argument is
   * stored and fails later inside get().
   */
  public BasketStoreFactory(AppModule appModule, Provider<AddressDetails> addressDetailsProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    assert appModule != null;
    this.appModule = appModule;
    assert addressDetailsProvider != null;
    this.addressDetailsProvider = addressDetailsProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
  }

  @Override
  public BasketStore get() {
    // Java evaluates arguments left to right, so the AddressDetails provider is asked before the
    // StoreDeliveryCache provider.
    return Preconditions.checkNotNull(
        appModule.provideBasketStore(addressDetailsProvider.get(), storeDeliveryCacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BasketStore> create(AppModule appModule, Provider<AddressDetails> addressDetailsProvider, Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    return new BasketStoreFactory(appModule, addressDetailsProvider, storeDeliveryCacheProvider);
  }
}
