/*
 * Base for request use cases: a subclass supplies run(input) returning an rx Single, and this
 * class adds a connectivity check, threading and error handling around it. execute is the usual
 * entry point: it calls executeIfConnected and hands the result, together with a default
 * ErrorHandler, to ErrorHandledSingle. Subclasses build URLs from the configured API base plus
 * their endpoint name, read and store the session token through the shared SessionStore, and check
 * responses for a forced upgrade. All collaborators come from one UseCaseDependencies object.
 */
package com.garrevio.whitelabel.logic.usecases;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.NetworkSubject;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.clock.AppRater;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.logic.Api;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.ErrorHandledSingle;
import com.garrevio.whitelabel.logic.ErrorHandler;
import com.garrevio.whitelabel.logic.NoNetworkException;
import com.garrevio.whitelabel.model.SessionStore;

import dagger.Lazy;
import rx.Single;

public abstract class UseCase<T, R> {

  private final ConnectivityManager connectivityManager;
  private final String logTag = getClass().getSimpleName();
  protected final NetworkSubject networkSubject;
  protected final Api api;
  protected final Gson gson;
  protected final ContextHolder<BaseActivity> activityHolder;
  protected final AppConfig endpoints;
  protected final Lazy<SessionStore> sessionStore;
  private final String endpointName;

  public UseCase(UseCaseDependencies dependencies, String endpoint) {
    this.networkSubject = dependencies.networkSubject;
    this.api = dependencies.api;
    this.gson = dependencies.gson;
    this.activityHolder = dependencies.activityHolder;
    this.endpoints = dependencies.endpoints;
    this.sessionStore = dependencies.sessionStore;
    this.endpointName = endpoint;
    connectivityManager = dependencies.connectivityManager;
  }

  public ErrorHandledSingle<R> execute(T input) {
    return ErrorHandledSingle.create(executeIfConnected(input), createDefaultSubscriber());
  }

  public Single<R> executeIfConnected(T input) {
    // When there is no active network, or it is neither connected nor connecting, run is never
    // called and subscribers receive NoNetworkException.
    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
      return Single.error(new NoNetworkException());
    } else {
      // The request is subscribed on the IO scheduler and its result is delivered on the Android
      // main thread, where UI code can handle it.
      return run(input).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
  }

  protected final String getNonceUrl() {
    return endpoints.getApiBaseUrl() + "getNonce.json";
  }

  protected final String getEndpointUrl() {
    return endpoints.getApiBaseUrl() + endpointName;
  }

  protected final void onRequestPrepared(Object request) {
  }

  protected final void onResponseReceived(Object response) {
  }

  protected final void storeSessionToken(BaseResponse response) {
    // A response without a token leaves the stored token unchanged.
    if (response.sessionToken != null) sessionStore.get().setSessionToken(response.sessionToken);
  }

  /** Asks the foreground activity to show the update notice when the server requires a newer app version. */
  protected final boolean checkForceUpgrade(BaseResponse response) {
    // The comparison is strictly greater: a value of 1072701 triggers the notice, while 1072700 or
    // lower does not.
    final boolean upgradeNeeded =
        response.minAndroidAppVersion > 1072700;
    if (upgradeNeeded) {
      activityHolder.getActions().whenAvailable(UseCase::showAppUpdateNotice);
    }
    return upgradeNeeded;
  }

  private static void showAppUpdateNotice(BaseActivity foregroundInstance) {
    AppRater.show(foregroundInstance, true);
  }

  public ErrorHandler createDefaultSubscriber() {
    return new ErrorHandler(activityHolder);
  }

  public ErrorHandler createSubscriber(boolean showPopup, rx.functions.Action0 reThrow) {
    return new ErrorHandler(activityHolder, showPopup, reThrow);
  }

  public abstract Single<R> run(T input);
}
