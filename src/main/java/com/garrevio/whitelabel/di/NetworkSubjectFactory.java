/*
 * Returns the NetworkSubject created by AppModule.provideNetworkSubject on each get(), turning a
 * null result into a NullPointerException with a fixed message.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.NetworkSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkSubjectFactory implements Factory<NetworkSubject> {
  private final AppModule appModule;

  /**
   * The module reference is the only state; it is checked for null only when assertions are
   * enabled.
   */
  public NetworkSubjectFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public NetworkSubject get() {
    return Preconditions.checkNotNull(
        appModule.provideNetworkSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkSubject> create(AppModule appModule) {
    return new NetworkSubjectFactory(appModule);
  }
}
