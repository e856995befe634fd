/*
 * Injects UCItemGetCategories with a BusinessProfile into settings, a CatalogCache into itemCache
 * and a StoreDeliveryCache into storeManager. The constructor and create take the providers in
 * that order. injectMembers pulls a fresh value from each provider on every call, so injecting the
 * same instance again replaces its earlier field values.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCItemGetCategoriesMembersInjector implements MembersInjector<UCItemGetCategories> {
  private final Provider<BusinessProfile> storeProvider;
  private final Provider<CatalogCache> itemProvider;
  private final Provider<StoreDeliveryCache> searchProvider;

  public UCItemGetCategoriesMembersInjector(
      Provider<BusinessProfile> storeProvider,
      Provider<CatalogCache> itemProvider,
      Provider<StoreDeliveryCache> searchProvider) {
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert itemProvider != null;
    this.itemProvider = itemProvider;
    assert searchProvider != null;
    this.searchProvider = searchProvider;
  }

  /**
   * Argument order differs from the other item injectors: the CatalogCache provider comes second
   * and the StoreDeliveryCache provider third.
   */
  public static MembersInjector<UCItemGetCategories> create(
      Provider<BusinessProfile> storeProvider,
      Provider<CatalogCache> itemProvider,
      Provider<StoreDeliveryCache> searchProvider) {
    return new UCItemGetCategoriesMembersInjector(storeProvider, itemProvider, searchProvider);
  }

  @Override
  public void injectMembers(UCItemGetCategories instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = storeProvider.get();
    instance.itemCache = itemProvider.get();
    instance.storeManager = searchProvider.get();
  }
}
