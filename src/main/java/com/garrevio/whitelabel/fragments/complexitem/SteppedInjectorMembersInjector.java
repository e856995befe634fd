/*
 * Sets the repository and session fields of a SteppedInjector from two providers, under Dagger's
 * MembersInjector contract. The constructor and create build the same object.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SteppedInjectorMembersInjector implements MembersInjector<SteppedInjector> {
  private final Provider<BusinessProfile> repositoryProvider;
  private final Provider<StoreDeliveryCache> sessionProvider;

  public SteppedInjectorMembersInjector(Provider<BusinessProfile> repositoryProvider, Provider<StoreDeliveryCache> sessionProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and first fails as a NullPointerException inside injectMembers.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<SteppedInjector> create(Provider<BusinessProfile> repositoryProvider, Provider<StoreDeliveryCache> sessionProvider) {
    return new SteppedInjectorMembersInjector(repositoryProvider, sessionProvider);
  }

  @Override
  public void injectMembers(SteppedInjector instance) {
    // A null target is rejected before either provider is asked, so no get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
    instance.session = sessionProvider.get();
  }
}
