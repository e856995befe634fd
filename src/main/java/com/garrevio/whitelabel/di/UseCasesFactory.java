/*
 * Assembles UseCaseDependencies by drawing a NetworkSubject, Api, Gson,
 * ContextHolder<BaseActivity>, AppConfig and ConnectivityManager from their providers. It passes
 * them, together with a deferred SessionStore, to AppModule.provideUseCaseDependencies. Every get
 * calls those six providers again and wraps the SessionStore provider in a fresh Lazy, so nothing
 * is cached at this level. A null bundle throws NullPointerException.
 */
package com.garrevio.whitelabel.di;

import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.NetworkSubject;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.logic.Api;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UseCasesFactory implements Factory<UseCaseDependencies> {
  private final AppModule appModule;

  /**
   * Provides the NetworkSubject, which is the first argument handed to the module.
   */
  private final Provider<NetworkSubject> appStoreProvider;

  private final Provider<Api> apiProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Provides the ContextHolder<BaseActivity>, the same type AppComponent exposes through
   * getActivityHolder.
   */
  private final Provider<ContextHolder<BaseActivity>> injectorFactoryProvider;

  private final Provider<AppConfig> settingsProvider;

  /**
   * Provides the SessionStore. get never calls it directly; it is reached only through the Lazy
   * built there.
   */
  private final Provider<SessionStore> networkMonitorProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public UseCasesFactory(
      AppModule appModule,
      Provider<NetworkSubject> appStoreProvider,
      Provider<Api> apiProvider,
      Provider<Gson> gsonProvider,
      Provider<ContextHolder<BaseActivity>> injectorFactoryProvider,
      Provider<AppConfig> settingsProvider,
      Provider<SessionStore> networkMonitorProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    // These asserts check the eight arguments only when assertions are enabled. Otherwise a null
    // provider surfaces as a NullPointerException inside get.
    assert appModule != null;
    this.appModule = appModule;
    assert appStoreProvider != null;
    this.appStoreProvider = appStoreProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert injectorFactoryProvider != null;
    this.injectorFactoryProvider = injectorFactoryProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert networkMonitorProvider != null;
    this.networkMonitorProvider = networkMonitorProvider;
    assert connectivityManagerProvider != null;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public UseCaseDependencies get() {
    // Java evaluates arguments left to right, so the six eager providers run in listed order on
    // each call. DoubleCheck.lazy defers the SessionStore: its provider runs on the first
    // Lazy.get, and that result is returned by later gets on the same wrapper.
    return Preconditions.checkNotNull(
        appModule.provideUseCaseDependencies(
            appStoreProvider.get(),
            apiProvider.get(),
            gsonProvider.get(),
            injectorFactoryProvider.get(),
            settingsProvider.get(),
            // the session store is handed over lazily
            DoubleCheck.lazy(networkMonitorProvider),
            connectivityManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UseCaseDependencies> create(
      AppModule appModule,
      Provider<NetworkSubject> appStoreProvider,
      Provider<Api> apiProvider,
      Provider<Gson> gsonProvider,
      Provider<ContextHolder<BaseActivity>> injectorFactoryProvider,
      Provider<AppConfig> settingsProvider,
      Provider<SessionStore> networkMonitorProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    // Returns a new factory each call, wrapping the constructor with nothing cached.
    return new UseCasesFactory(
        appModule,
        appStoreProvider,
        apiProvider,
        gsonProvider,
        injectorFactoryProvider,
        settingsProvider,
        networkMonitorProvider,
        connectivityManagerProvider);
  }
}
