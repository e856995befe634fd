/*
 * Fills the app, style cache and database helper fields of a UCAppStyleGet from Dagger providers.
 * The constructor and create only keep the providers, and every get() happens inside
 * injectMembers.
 */
package com.garrevio.whitelabel.logic.usecases.appstyle;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.storage.StyleDatabaseHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppStyleGetMembersInjector implements MembersInjector<UCAppStyleGet> {
  private final Provider<WhitelabelApp> appProvider;

  private final Provider<StyleCache> styleRepositoryProvider;

  private final Provider<StyleDatabaseHelper> dbHelperProvider;

  public AppStyleGetMembersInjector(
      Provider<WhitelabelApp> appProvider,
      Provider<StyleCache> styleRepositoryProvider,
      Provider<StyleDatabaseHelper> dbHelperProvider) {  
    // Assertions are checked only when enabled on the JVM; with them off, a null provider surfaces
    // as an NPE inside injectMembers.
    assert appProvider != null;
    this.appProvider = appProvider;  
    assert styleRepositoryProvider != null;
    this.styleRepositoryProvider = styleRepositoryProvider;  
    assert dbHelperProvider != null;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<UCAppStyleGet> create(
      Provider<WhitelabelApp> appProvider,
      Provider<StyleCache> styleRepositoryProvider,
      Provider<StyleDatabaseHelper> dbHelperProvider) {  
      return new AppStyleGetMembersInjector(appProvider, styleRepositoryProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(UCAppStyleGet instance) {  
    // A null instance is refused with an explicit message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Unlike the check-update injector, every dependency here is resolved eagerly, with one get()
    // per field.
    instance.app = appProvider.get();
    instance.styleRepository = styleRepositoryProvider.get();
    instance.dbHelper = dbHelperProvider.get();
  }
}
