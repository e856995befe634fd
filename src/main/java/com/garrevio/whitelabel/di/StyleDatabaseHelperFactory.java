/*
 * Supplies StyleDatabaseHelper instances through AppModule.provideStyleDatabaseHelper, handing it
 * the WhitelabelApp read from the Provider on every get call.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.storage.StyleDatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StyleDatabaseHelperFactory implements Factory<StyleDatabaseHelper> {
  private final AppModule appModule;

  private final Provider<WhitelabelApp> appProvider;

  public StyleDatabaseHelperFactory(AppModule appModule, Provider<WhitelabelApp> appProvider) {
    // With assertions disabled, a null module or provider is accepted here and only fails once get
    // dereferences it.
    assert appModule != null;
    this.appModule = appModule;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public StyleDatabaseHelper get() {
    // The app is fetched before the module call, and a null helper is turned into a
    // NullPointerException.
    return Preconditions.checkNotNull(
        appModule.provideStyleDatabaseHelper(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StyleDatabaseHelper> create(AppModule appModule, Provider<WhitelabelApp> appProvider) {
    return new StyleDatabaseHelperFactory(appModule, appProvider);
  }
}
