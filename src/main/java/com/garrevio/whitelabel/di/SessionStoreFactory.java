/*
 * Creates a SessionStore by reading SharedPreferences from its provider and passing them to
 * AppModule.provideSessionStore. The preferences provider is asked on each get(), and the
 * resulting store is checked non-null before it is returned.
 */
package com.garrevio.whitelabel.di;

import android.content.SharedPreferences;

import com.garrevio.whitelabel.model.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionStoreFactory implements Factory<SessionStore> {
  private final AppModule appModule;

  /**
   * Supplies the SharedPreferences the session store is built on; it has to be bound elsewhere in
   * the graph.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public SessionStoreFactory(AppModule appModule, Provider<SharedPreferences> preferencesProvider) {
    assert appModule != null;
    this.appModule = appModule;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SessionStore get() {
    // Fails with a NullPointerException when the module returns null.
    return Preconditions.checkNotNull(
        appModule.provideSessionStore(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionStore> create(AppModule appModule, Provider<SharedPreferences> preferencesProvider) {
    return new SessionStoreFactory(appModule, preferencesProvider);
  }
}
