/*
 * Supplies UCGlobalSearch with its settings, storeManager and searchSubject values. The providers
 * are captured at construction, either directly or through create. injectMembers then reads one
 * value from each provider, in field order, into the target. A null target throws a
 * NullPointerException before any provider is called.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.SearchSubject;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * {@link MembersInjector} implementation for the injected fields of {@link UCGlobalSearch}.
 */
public final class UCGlobalSearchMembersInjector implements MembersInjector<UCGlobalSearch> {
  private final Provider<BusinessProfile> storeProvider;
  private final Provider<StoreDeliveryCache> searchProvider;
  private final Provider<SearchSubject> searchSubjectProvider;

  public UCGlobalSearchMembersInjector(
      Provider<BusinessProfile> storeProvider,
      Provider<StoreDeliveryCache> searchProvider,
      Provider<SearchSubject> searchSubjectProvider) {
    // Each assert guards one constructor argument, and only when assertions are enabled. The
    // fields are final, so the providers cannot be replaced after construction.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert searchProvider != null;
    this.searchProvider = searchProvider;
    assert searchSubjectProvider != null;
    this.searchSubjectProvider = searchSubjectProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor but returns it typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<UCGlobalSearch> create(
      Provider<BusinessProfile> storeProvider,
      Provider<StoreDeliveryCache> searchProvider,
      Provider<SearchSubject> searchSubjectProvider) {
    return new UCGlobalSearchMembersInjector(storeProvider, searchProvider, searchSubjectProvider);
  }

  @Override
  public void injectMembers(UCGlobalSearch instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = storeProvider.get();
    instance.storeManager = searchProvider.get();
    // searchSubject receives the SearchSubject. Providers are called on every injection, so
    // sharing depends on their scopes.
    instance.searchSubject = searchSubjectProvider.get();
  }
}
