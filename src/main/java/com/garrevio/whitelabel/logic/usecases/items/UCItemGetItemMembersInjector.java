/*
 * Sets UCItemGetItem's businessProfile and catalogCache from two providers. The injector keeps the
 * providers it was built with, and each injectMembers call reads one value from each provider.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCItemGetItemMembersInjector implements MembersInjector<UCItemGetItem> {
  private final Provider<BusinessProfile> businessProfileProvider;
  private final Provider<CatalogCache> catalogCacheProvider;

  public UCItemGetItemMembersInjector(
      Provider<BusinessProfile> businessProfileProvider,
      Provider<CatalogCache> catalogCacheProvider) {
    // The null checks are asserts and run only with assertions enabled; once set, the final
    // provider fields cannot change.
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert catalogCacheProvider != null;
    this.catalogCacheProvider = catalogCacheProvider;
  }

  public static MembersInjector<UCItemGetItem> create(
      Provider<BusinessProfile> businessProfileProvider,
      Provider<CatalogCache> catalogCacheProvider) {
    return new UCItemGetItemMembersInjector(businessProfileProvider, catalogCacheProvider);
  }

  @Override
  public void injectMembers(UCItemGetItem instance) {
    // A null instance throws before either field is assigned, so no partial injection occurs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.businessProfile = businessProfileProvider.get();
    instance.catalogCache = catalogCacheProvider.get();
  }
}
