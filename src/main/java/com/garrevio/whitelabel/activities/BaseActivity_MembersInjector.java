/*
 * Dagger members injector for BaseActivity. It keeps one Provider per injected field, and
 * injectMembers pulls a value from each and writes it straight into the activity's fields. That
 * direct write is why those fields are not private. create is a static shortcut to the
 * constructor.
 */
package com.garrevio.whitelabel.activities;

import com.facebook.CallbackManager;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.lifecycle.NavigationStack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<NavigationStack> navigationStackProvider;

  private final Provider<ContextHolder<BaseActivity>> activityHolderProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  public BaseActivity_MembersInjector(
      Provider<NavigationStack> navigationStackProvider,
      Provider<ContextHolder<BaseActivity>> activityHolderProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    // assert only runs when assertions are enabled. Otherwise a null provider is stored and fails
    // at its get() call.
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert activityHolderProvider != null;
    this.activityHolderProvider = activityHolderProvider;
    assert callbackManagerProvider != null;
    this.callbackManagerProvider = callbackManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<NavigationStack> navigationStackProvider,
      Provider<ContextHolder<BaseActivity>> activityHolderProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    return new BaseActivity_MembersInjector(
        navigationStackProvider, activityHolderProvider, callbackManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Rejects null explicitly so the error names the cause rather than failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection; whether activities share one instance depends on how
    // each provider is scoped.
    instance.navigationStack = navigationStackProvider.get();
    instance.activityHolder = activityHolderProvider.get();
    instance.callbackManager = callbackManagerProvider.get();
  }
}
