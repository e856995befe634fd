/*
 * Sets up the process at launch: crash logging, Joda time zone data, dependency injection,
 * Facebook events, the 24-hour setting and TrueTime. It then re-runs TrueTime each time a
 * connected network is published. It also tracks foreground and background moves of the whole
 * process to schedule or cancel a delayed driver-location emit.
 */
package com.garrevio.whitelabel;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.garrevio.whitelabel.context.ContextInitializer;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.clock.ElapsedTimer;

import java.util.Date;

import io.fabric.sdk.android.Fabric;
import rx.Subscription;

public final class WhitelabelApp extends Application implements LifecycleObserver {

    private static boolean is24HourFormat;
    public static int processStartTrace;

    NetworkSubject networkSubject;
    DeliveryLocationCache driverLocationTracker;

    private Handler handler = new Handler();
    private Subscription networkSubscription;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so ContextInitializer is set up before any other
        // step here.
        ContextInitializer.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        processStartTrace = ElapsedTimer.startTimer();

        // Initialize the logging system
        timber.log.Timber.plant(new CrashReportingTree());
        // Planted first, so log calls made during the rest of startup already reach Crashlytics.
        Fabric.with(this, new com.crashlytics.android.Crashlytics());

        net.danlew.android.joda.JodaTimeAndroid.init(this);

        AppComponentHolder.init(this);
        // Fills networkSubject and driverLocationTracker, which the subscription below and
        // onForeground read, so injection must come first.
        AppComponentHolder.getComponent().inject(this);

        com.facebook.FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        is24HourFormat = DateFormat.is24HourFormat(this);


        //Listen for android lifecycle events
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        //Monitor changes in network connectivity
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        initTrueTime();

        //Listen for network state changes
        if (networkSubscription == null) {
            // The cast picks the Action1 overload of subscribe on the raw subject. observeOn
            // delivers each NetworkInfo on the main thread.
            networkSubscription =
                    networkSubject.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe((rx.functions.Action1<NetworkInfo>) this::onNetworkChanged);
        }

    }

    private void onNetworkChanged(NetworkInfo networkInfo) {
        if (networkInfo != null && networkInfo.isConnected())
            initTrueTime();
    }

    /**
     * Initialises TrueTime against time.google.com in the background.
     */
    public void initTrueTime() {
        // Each call starts a fresh initialisation on the io scheduler. The result is only logged.
        com.instacart.library.truetime.TrueTimeRx.build()
                .initializeRx("time.google.com")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(WhitelabelApp::logTime, WhitelabelApp::logError);
    }

    private static void logTime(Date date) throws Exception {
        Log.v(WhitelabelApp.class.getSimpleName(), "TrueTime was initialized and we have a time: " + date);
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }


    /**
     * Tracking starts 3000 ms after the app comes to the foreground, and only if no update is
     * already pending for the next screen. Going to the background within that window cancels the
     * pending start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        //Start tracking driver locations shortly after the app comes to the foreground
        if (!driverLocationTracker.isReady()) {
            // Posts only while the cache isn't ready. Leaving the foreground within the 3000 ms
            // delay cancels the post through onBackground.
            handler.postDelayed(this::resumeDriverLocation, 3000);
        }
    }

    private void resumeDriverLocation() {
        driverLocationTracker.emitOutForDelivery();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        // Null removes every pending post on this handler, which here is only the delayed resume.
        handler.removeCallbacksAndMessages(null);
    }

    private static class CrashReportingTree extends timber.log.Timber.Tree {

        @Override
        protected void log(int priority, String tag, String message, Throwable throwable) {
            // Drops verbose and debug lines. Errors get "[ERROR]:" and every other level gets
            // "[WARNING]:", so Timber.i("x") logs "[WARNING]:x".
            if (priority != Log.VERBOSE && priority != Log.DEBUG) {
                String logLevel = priority == Log.ERROR ? "[ERROR]:" : "[WARNING]:";
                com.crashlytics.android.Crashlytics.log(logLevel + message);
                if (throwable != null) {
                    com.crashlytics.android.Crashlytics.logException(throwable);
                }
            }
        }
    }
}
