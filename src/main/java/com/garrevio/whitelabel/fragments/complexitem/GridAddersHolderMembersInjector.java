/*
 * Fills the two dependency fields of a GridAddersHolder under Dagger's MembersInjector contract.
 * It keeps one provider per field and, on each injectMembers call, asks each provider for a value
 * and assigns it; create is a plain static factory over the constructor.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GridAddersHolderMembersInjector implements MembersInjector<GridAddersHolder> {
  private final Provider<BusinessProfile> repositoryProvider;
  private final Provider<StoreDeliveryCache> sessionProvider;

  public GridAddersHolderMembersInjector(
      Provider<BusinessProfile> repositoryProvider,
      Provider<StoreDeliveryCache> sessionProvider) {
    // The null checks on the providers take effect only when assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<GridAddersHolder> create(
      Provider<BusinessProfile> repositoryProvider,
      Provider<StoreDeliveryCache> sessionProvider) {
    return new GridAddersHolderMembersInjector(repositoryProvider, sessionProvider);
  }

  @Override
  public void injectMembers(GridAddersHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // repositoryProvider feeds businessProfile and sessionProvider feeds storeDeliveryCache; both
    // are read again on every call, overwriting earlier values.
    instance.businessProfile = repositoryProvider.get();
    instance.storeDeliveryCache = sessionProvider.get();
  }

}
