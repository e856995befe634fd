/*
 * Obtains SharedPreferences from AppModule.provideSharedPreferences using the WhitelabelApp from
 * its provider. SharedPreferences is the type LocalStoreFactory consumes to build UserPrefs.
 */
package com.garrevio.whitelabel.di;

import android.content.SharedPreferences;

import com.garrevio.whitelabel.WhitelabelApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule appModule;

  private final Provider<WhitelabelApp> appProvider;

  public SharedPreferencesFactory(AppModule appModule, Provider<WhitelabelApp> appProvider) {
    assert appModule != null;
    this.appModule = appModule;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    // appProvider.get runs before the module call on every get. A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        appModule.provideSharedPreferences(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule appModule, Provider<WhitelabelApp> appProvider) {
    return new SharedPreferencesFactory(appModule, appProvider);
  }
}
