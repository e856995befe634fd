/*
 * Supplies LocationFinder's navigationStack field from a Provider; this is the only member it
 * injects.
 */
package com.garrevio.whitelabel.util.location;

import com.garrevio.whitelabel.lifecycle.NavigationStack;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationFinder_MembersInjector implements MembersInjector<LocationFinder> {
  private final Provider<NavigationStack> navigationStackProvider;

  public LocationFinder_MembersInjector(Provider<NavigationStack> navigationStackProvider) {
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
  }

  public static MembersInjector<LocationFinder> create(Provider<NavigationStack> navigationStackProvider) {
    return new LocationFinder_MembersInjector(navigationStackProvider);
  }

  @Override
  public void injectMembers(LocationFinder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // LocationFinder calls pushResource on this field right after the inject call in its
    // constructor, so it must be set by then. The provider is asked anew on each injection.
    instance.navigationStack = navigationStackProvider.get();
  }
}
