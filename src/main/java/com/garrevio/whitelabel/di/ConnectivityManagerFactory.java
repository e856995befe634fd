/*
 * Obtains an Android ConnectivityManager through AppModule.provideConnectivityManager on every
 * get() call, rejecting a null result with a NullPointerException.
 */
package com.garrevio.whitelabel.di;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AppModule appModule;

  /**
   * With assertions disabled the null check here is skipped, so a null module only fails at the
   * first get().
   */
  public ConnectivityManagerFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public ConnectivityManager get() {
    return Preconditions.checkNotNull(
        appModule.provideConnectivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectivityManager> create(AppModule appModule) {
    return new ConnectivityManagerFactory(appModule);
  }
}
