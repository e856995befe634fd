/*
 * Supplies the ContextHolder<BaseActivity> by calling AppModule.provideActivityContextHolder on
 * each get().
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.lifecycle.ContextHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityContextHolderFactory implements Factory<ContextHolder<BaseActivity>> {
  private final AppModule appModule;

  public ActivityContextHolderFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public ContextHolder<BaseActivity> get() {
    // That method builds a new ContextHolder on every call and this factory keeps none; a null
    // return becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        appModule.provideActivityContextHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContextHolder<BaseActivity>> create(AppModule appModule) {
    return new ActivityContextHolderFactory(appModule);
  }
}
