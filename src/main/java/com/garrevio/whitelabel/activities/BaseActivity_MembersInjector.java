package com.garrevio.whitelabel.activities;

import com.facebook.CallbackManager;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.lifecycle.NavigationStack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<NavigationStack> locationStoreProvider;

  private final Provider<ContextHolder<BaseActivity>> eventBusProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  public BaseActivity_MembersInjector(
      Provider<NavigationStack> locationStoreProvider,
      Provider<ContextHolder<BaseActivity>> eventBusProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails later,
    // in injectMembers.
    assert locationStoreProvider != null;
    this.locationStoreProvider = locationStoreProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert callbackManagerProvider != null;
    this.callbackManagerProvider = callbackManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<NavigationStack> locationStoreProvider,
      Provider<ContextHolder<BaseActivity>> eventBusProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    return new BaseActivity_MembersInjector(
        locationStoreProvider, eventBusProvider, callbackManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection. Whether instances are shared depends on how each
    // provider is scoped.
    instance.locationStore = locationStoreProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.callbackManager = callbackManagerProvider.get();
  }
}
