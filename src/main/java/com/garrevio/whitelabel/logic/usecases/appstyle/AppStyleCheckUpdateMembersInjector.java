/*
 * Fills the four injected fields of a UCAppStyleCheckUpdate from Dagger providers. The constructor
 * and the static create factory only store the providers, and nothing is resolved until
 * injectMembers runs. That call fetches the app, style cache and database helper eagerly, and
 * wraps the UCAppStyleGet provider in a lazy holder instead.
 */
package com.garrevio.whitelabel.logic.usecases.appstyle;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.storage.StyleDatabaseHelper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class AppStyleCheckUpdateMembersInjector implements MembersInjector<UCAppStyleCheckUpdate> {
  private final Provider<WhitelabelApp> appProvider;

  private final Provider<StyleCache> styleRepositoryProvider;

  private final Provider<StyleDatabaseHelper> dbHelperProvider;

  private final Provider<UCAppStyleGet> appStyleGetProvider;

  public AppStyleCheckUpdateMembersInjector(
      Provider<WhitelabelApp> appProvider,
      Provider<StyleCache> styleRepositoryProvider,
      Provider<StyleDatabaseHelper> dbHelperProvider,
      Provider<UCAppStyleGet> appStyleGetProvider) {  
    // Asserts are checked only when the JVM runs with assertions enabled; with them off, a null
    // provider is stored and fails with an NPE once injectMembers calls get on it.
    assert appProvider != null;
    this.appProvider = appProvider;  
    assert styleRepositoryProvider != null;
    this.styleRepositoryProvider = styleRepositoryProvider;  
    assert dbHelperProvider != null;
    this.dbHelperProvider = dbHelperProvider;  
    assert appStyleGetProvider != null;
    this.appStyleGetProvider = appStyleGetProvider;
  }

  public static MembersInjector<UCAppStyleCheckUpdate> create(
      Provider<WhitelabelApp> appProvider,
      Provider<StyleCache> styleRepositoryProvider,
      Provider<StyleDatabaseHelper> dbHelperProvider,
      Provider<UCAppStyleGet> appStyleGetProvider) {  
      return new AppStyleCheckUpdateMembersInjector(appProvider, styleRepositoryProvider, dbHelperProvider, appStyleGetProvider);
  }

  @Override
  public void injectMembers(UCAppStyleCheckUpdate instance) {  
    // Rejecting null here gives an explicit message instead of an NPE on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.app = appProvider.get();
    instance.styleRepository = styleRepositoryProvider.get();
    instance.dbHelper = dbHelperProvider.get();
    // DoubleCheck.lazy defers building UCAppStyleGet until the first get() and returns that same
    // instance on later calls, so the check-update use case only creates it when it actually has
    // to download a style.
    instance.appStyleGetLazy = DoubleCheck.lazy(appStyleGetProvider);
  }
}
