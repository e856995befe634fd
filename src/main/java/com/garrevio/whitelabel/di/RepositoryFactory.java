/*
 * Supplies StoreDeliveryCache directly from AppModule.provideStoreDeliveryCache, which takes no
 * inputs, so this factory holds only the module.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<StoreDeliveryCache> {
  private final AppModule appModule;

  public RepositoryFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public StoreDeliveryCache get() {
    // The module method runs anew on each get, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        appModule.provideStoreDeliveryCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StoreDeliveryCache> create(AppModule appModule) {
    return new RepositoryFactory(appModule);
  }
}
