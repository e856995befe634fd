/*
 * Groups the seven objects every UseCase needs so that subclasses pass a single argument to super;
 * the UseCase constructor copies each of these public final fields into its own fields.
 */
package com.garrevio.whitelabel.logic.usecases;

import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.NetworkSubject;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.logic.Api;
import com.garrevio.whitelabel.model.SessionStore;

import dagger.Lazy;

public class UseCaseDependencies {
  public final NetworkSubject networkSubject;
  public final Api api;
  public final Gson gson;
  public final ContextHolder<BaseActivity> activityHolder;
  public final AppConfig endpoints;
  /**
   * Wrapped in dagger.Lazy, so the SessionStore is obtained on the first get() and that same
   * instance is returned afterwards.
   */
  public final Lazy<SessionStore> sessionStore;
  public final ConnectivityManager connectivityManager;

  public UseCaseDependencies(NetworkSubject networkSubject, Api api, Gson gson,
      ContextHolder<BaseActivity> activityHolder,
      AppConfig endpoints, Lazy<SessionStore> sessionStore,
      ConnectivityManager connectivityManager) {
    this.networkSubject = networkSubject;
    this.api = api;
    this.gson = gson;
    this.activityHolder = activityHolder;
    this.endpoints = endpoints;
    this.sessionStore = sessionStore;
    this.connectivityManager = connectivityManager;
  }
}
