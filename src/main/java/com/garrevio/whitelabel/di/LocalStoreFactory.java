/*
 * Builds UserPrefs by passing SharedPreferences from its provider to AppModule.provideUserPrefs.
 * SharedPreferences is the type SharedPreferencesFactory produces.
 */
package com.garrevio.whitelabel.di;

import android.content.SharedPreferences;

import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalStoreFactory implements Factory<UserPrefs> {
  private final AppModule appModule;

  private final Provider<SharedPreferences> preferencesProvider;

  public LocalStoreFactory(AppModule appModule, Provider<SharedPreferences> preferencesProvider) {
    assert appModule != null;
    this.appModule = appModule;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserPrefs get() {
    // On every call the preferences provider runs first, then the module. A null UserPrefs throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        appModule.provideUserPrefs(preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserPrefs> create(
      AppModule appModule, Provider<SharedPreferences> preferencesProvider) {
    // Returns a new factory each call, and no state is shared between factories.
    return new LocalStoreFactory(appModule, preferencesProvider);
  }
}
