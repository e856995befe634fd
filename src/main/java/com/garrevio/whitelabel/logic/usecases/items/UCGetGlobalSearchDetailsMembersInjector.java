/*
 * Fills the three injectable fields of a UCGetGlobalSearchDetails instance from Dagger providers.
 * The providers are stored once, through the constructor or create. Each later injectMembers call
 * asks every provider for a value and writes it into the instance's settings, storeManager and
 * categoryCache fields. Whether instances share those objects therefore depends on the providers'
 * scopes.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCGetGlobalSearchDetailsMembersInjector implements MembersInjector<UCGetGlobalSearchDetails> {
  private final Provider<BusinessProfile> storeProvider;
  private final Provider<StoreDeliveryCache> searchProvider;
  private final Provider<CatalogCache> itemProvider;

  public UCGetGlobalSearchDetailsMembersInjector(
      Provider<BusinessProfile> storeProvider,
      Provider<StoreDeliveryCache> searchProvider,
      Provider<CatalogCache> itemProvider) {
    // A null provider is rejected here only when the JVM runs with assertions enabled. Otherwise
    // it shows up as a NullPointerException at the first injectMembers call.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert searchProvider != null;
    this.searchProvider = searchProvider;
    assert itemProvider != null;
    this.itemProvider = itemProvider;
  }

  public static MembersInjector<UCGetGlobalSearchDetails> create(
      Provider<BusinessProfile> storeProvider,
      Provider<StoreDeliveryCache> searchProvider,
      Provider<CatalogCache> itemProvider) {
    return new UCGetGlobalSearchDetailsMembersInjector(storeProvider, searchProvider, itemProvider);
  }

  @Override
  public void injectMembers(UCGetGlobalSearchDetails instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = storeProvider.get();
    instance.storeManager = searchProvider.get();
    instance.categoryCache = itemProvider.get();
  }
}
