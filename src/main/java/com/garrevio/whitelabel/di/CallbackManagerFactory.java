/*
 * Hands out CallbackManager objects from AppModule.provideCallbackManager; the factory keeps only
 * the module reference and caches no result.
 */
package com.garrevio.whitelabel.di;

import com.facebook.CallbackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallbackManagerFactory implements Factory<CallbackManager> {
  private final AppModule appModule;

  public CallbackManagerFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public CallbackManager get() {
    // A null from the module aborts with a NullPointerException instead of reaching the injection
    // site.
    return Preconditions.checkNotNull(
        appModule.provideCallbackManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallbackManager> create(AppModule appModule) {
    return new CallbackManagerFactory(appModule);
  }
}
