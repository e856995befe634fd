/*
 * Plugs MultiValueViewHolder into Dagger's MembersInjector contract: one provider is kept per
 * dependency field, and every injectMembers call takes a value from each and writes it into the
 * holder. The static create method only forwards to the constructor.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the businessProfile and storeDeliveryCache fields of a MultiValueViewHolder from the two providers.
 */
public final class MultiValueViewHolderMembersInjector implements MembersInjector<MultiValueViewHolder> {
  private final Provider<BusinessProfile> businessProfileProvider;
  private final Provider<StoreDeliveryCache> storeDeliveryCacheProvider;

  public MultiValueViewHolderMembersInjector(
      Provider<BusinessProfile> businessProfileProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    // These non-null checks run only with assertions enabled.
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert storeDeliveryCacheProvider != null;
    this.storeDeliveryCacheProvider = storeDeliveryCacheProvider;
  }

  public static MembersInjector<MultiValueViewHolder> create(
      Provider<BusinessProfile> businessProfileProvider,
      Provider<StoreDeliveryCache> storeDeliveryCacheProvider) {
    return new MultiValueViewHolderMembersInjector(businessProfileProvider, storeDeliveryCacheProvider);
  }

  @Override
  public void injectMembers(MultiValueViewHolder instance) {
    // A null holder is rejected with a NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on both providers each time, so whether holders share instances is decided by
    // the providers.
    instance.businessProfile = businessProfileProvider.get();
    instance.storeDeliveryCache = storeDeliveryCacheProvider.get();
  }

}
