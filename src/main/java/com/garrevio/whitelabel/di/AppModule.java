/*
 * Declares how the application-wide objects are built. Each @Provides method returns one
 * dependency, and its parameters are the other bindings it needs, so consumers share the same
 * WhitelabelApp, SharedPreferences, StyleCache and the like. Every method except
 * provideAddressGeocoder carries @Singleton, so a component with that scope builds each of them at
 * most once, while the geocoder is built anew on each request. The module's only state is the
 * application passed to its constructor.
 */
package com.garrevio.whitelabel.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.NetworkSubject;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.CatalogCache;
import com.garrevio.whitelabel.catalog.SearchSubject;
import com.garrevio.whitelabel.clock.AddressGeocoder;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.gallery.GalleryCategories;
import com.garrevio.whitelabel.lifecycle.ContextHolder;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.Api;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.model.SessionStore;
import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.payment.PaymentSourceSubject;
import com.garrevio.whitelabel.storage.StyleDatabaseHelper;
import com.garrevio.whitelabel.user.stores.MemberSummarySubject;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;
import javax.inject.Named;
import javax.inject.Singleton;

@Module
public final class AppModule {
  /**
   * The application given at construction; provideApp returns it, and provideSessionTracker and
   * provideConnectivityManager read it directly rather than taking it as a parameter.
   */
  private final WhitelabelApp app;

  public AppModule(WhitelabelApp app) {
    this.app = app;
  }

  @Provides @Singleton WhitelabelApp provideApp() {
    return app;
  }

  @Provides @Singleton DeliveryLocationCache provideDeliveryLocationCache() {
    return new DeliveryLocationCache();
  }

  @Provides @Singleton NetworkSubject provideNetworkSubject() {
    return new NetworkSubject();
  }

  /**
   * The stack is handed the application, not an activity.
   */
  @Provides @Singleton NavigationStack provideNavigationStack(WhitelabelApp app) {
    return new NavigationStack(app);
  }

  /**
   * One holder shared by every consumer, UseCaseDependencies below included, so an activity stored
   * in it is visible to all of them.
   */
  @Provides @Singleton ContextHolder<BaseActivity> provideActivityContextHolder() {
    return new ContextHolder<>();
  }

  @Provides @Singleton CallbackManager provideCallbackManager() {
    return CallbackManager.Factory.create();
  }

  @Provides @Singleton StyleCache provideStyleCache() {
    return new StyleCache();
  }

  /**
   * ThemeConfig receives the same StyleCache instance that provideStyleCache returns, so style
   * data put in that cache is what the theme reads.
   */
  @Provides @Singleton ThemeConfig provideThemeConfig(WhitelabelApp app, StyleCache styleCache) {
    return new ThemeConfig(app, styleCache);
  }

  @Provides @Singleton BusinessProfile provideBusinessProfile() {
    return new BusinessProfile();
  }

  /**
   * The application's default preferences; UserPrefs and SessionStore both take this instance, so
   * they work on one preferences file.
   */
  @Provides @Singleton SharedPreferences provideSharedPreferences(WhitelabelApp app) {
    return PreferenceManager.getDefaultSharedPreferences(app);
  }

  @Provides @Singleton UserPrefs provideUserPrefs(SharedPreferences preferences) {
    return new UserPrefs(preferences);
  }

  @Provides @Singleton StoreDeliveryCache provideStoreDeliveryCache() {
    return new StoreDeliveryCache();
  }

  @Provides @Singleton AddressDetails provideAddressDetails() {
    return new AddressDetails();
  }

  /**
   * BasketStore holds the singleton AddressDetails and StoreDeliveryCache, the same objects other
   * consumers receive, not copies.
   */
  @Provides @Singleton BasketStore provideBasketStore(AddressDetails addressDetails, StoreDeliveryCache storeDeliveryCache) {
    return new BasketStore(addressDetails, storeDeliveryCache);
  }

  @Provides @Singleton CatalogCache provideCatalogCache() {
    return new CatalogCache();
  }

  @Provides @Singleton @Named("session") AnalyticsTracker provideSessionTracker() {
    return new AnalyticsTracker(app, null);
  }

  @Provides @Singleton AppConfig provideAppConfig(WhitelabelApp app) {
    return new AppConfig(app);
  }

  @Provides @Singleton SessionStore provideSessionStore(SharedPreferences preferences) {
    return new SessionStore(preferences);
  }

  /**
   * getSystemService returns Object, hence the cast to ConnectivityManager.
   */
  @Provides @Singleton ConnectivityManager provideConnectivityManager() {
    return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  /**
   * SessionStore arrives as a Lazy, so building UseCaseDependencies does not build SessionStore
   * until the first get() on it.
   */
  @Provides @Singleton UseCaseDependencies provideUseCaseDependencies(NetworkSubject networkSubject, Api api, Gson gson,
      ContextHolder<BaseActivity> activityHolder, AppConfig appConfig, Lazy<SessionStore> sessionStore, ConnectivityManager connectivityManager) {
    return new UseCaseDependencies(networkSubject, api, gson, activityHolder, appConfig, sessionStore, connectivityManager);
  }

  @Provides @Singleton OrderHistory provideOrderHistory() {
    return new OrderHistory();
  }

  /**
   * The unqualified tracker, built with the shared BusinessProfile singleton.
   */
  @Provides @Singleton AnalyticsTracker provideAnalyticsTracker(WhitelabelApp app, BusinessProfile session) {
    return new AnalyticsTracker(app, session);
  }

  /**
   * Unscoped: every injection point or Provider.get() receives a new AddressGeocoder built on the
   * application.
   */
  @Provides AddressGeocoder provideAddressGeocoder(WhitelabelApp app) {
    return new AddressGeocoder(app);
  }

  @Provides @Singleton GalleryCategories provideGalleryCategories() {
    return new GalleryCategories();
  }

  @Provides @Singleton SearchSubject provideSearchSubject() {
    return new SearchSubject();
  }

  @Provides @Singleton MemberSummarySubject provideMemberSummarySubject() {
    return new MemberSummarySubject();
  }

  @Provides @Singleton AddressCache provideAddressCache() {
    return new AddressCache();
  }

  @Provides @Singleton StyleDatabaseHelper provideStyleDatabaseHelper(WhitelabelApp app) {
    return new StyleDatabaseHelper(app);
  }

  @Provides @Singleton PaymentSourceSubject providePaymentSourceSubject() {
    return new PaymentSourceSubject();
  }
}
