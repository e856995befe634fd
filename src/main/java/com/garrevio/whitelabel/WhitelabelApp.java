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

import com.facebook.a.g;
import com.garrevio.whitelabel.context.ContextInitializer;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.driverlocation.DeliveryLocationCache;
import com.garrevio.whitelabel.clock.ElapsedTimer;

import java.util.Date;

import io.fabric.sdk.android.Fabric;
import rx.Subscription;

/**
 * Application class that also observes the process lifecycle; it registers itself with
 * ProcessLifecycleOwner in onCreate.
 */
public final class WhitelabelApp extends Application implements LifecycleObserver {

    private static boolean is24HourFormat;
    public static int businessId;

    NetworkSubject networkSubject;
    DeliveryLocationCache driverLocationTracker;

    private Handler handler = new Handler();
    private Subscription networkSubscription;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, so it happens before onCreate and before every other
        // initialisation step below.
        ContextInitializer.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        businessId = ElapsedTimer.startTimer();

        // Initialize the logging system
        e.a.a_2.a(new CrashReportingTree());
        Fabric.with(this, new com.a.a.a_2());

        c.a.a.a.a_2.a(this);

        // The component must exist before inject fills networkSubject and driverLocationTracker,
        // which the subscription below and onForeground use. NetworkChangeReceiver also injects
        // itself in its constructor, so registerReceiver must come after this.
        AppComponentHolder.init(this);
        AppComponentHolder.getComponent().inject(this);

        com.facebook.j.a(this);
        g.a(this);

        is24HourFormat = DateFormat.is24HourFormat(this);


        //Listen for android lifecycle events
        ProcessLifecycleOwner.get().getLifecycle().a(this);

        //Monitor changes in network connectivity
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // TrueTime is started once at launch and again whenever a connected network is published.
        initTrueTime();

        //Listen for network state changes
        if (networkSubscription == null) {
            networkSubscription =
                    networkSubject.a(rx.a.b.a_2.a())
                            .a((rx.b.b_2<NetworkInfo>) this::onNetworkChanged);
        }

    }

    /**
     * Null info and disconnected networks are ignored; every connected update starts TrueTime
     * again.
     */
    private void onNetworkChanged(NetworkInfo networkInfo) {
        if (networkInfo != null && networkInfo.isConnected())
            initTrueTime();
    }

    /**
     * Initialises TrueTime against time.google.com in the background.
     */
    public void initTrueTime() {
        // Runs in the background; success and failure are only logged.
        com.instacart.library.truetime.f.e()
                .b("time.google.com")
                .a(io.reactivex.e.a_2.a())
                .a(WhitelabelApp::logTime, WhitelabelApp::logError);
    }

    private static void logTime(Date date) throws Exception {
        Log.v(WhitelabelApp.class.getSimpleName(), "TrueTime was initialized and we have a time: " + date);
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }


    /**
     * Tracking starts 3000 ms after the app comes to the foreground, and only if it is not already
     * running. Going to the background within that window cancels the pending start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        //Start tracking driver locations shortly after the app comes to the foreground
        if (!driverLocationTracker.isTracking()) {
            handler.postDelayed(this::resumeDriverLocation, 3000);
        }
    }

    private void resumeDriverLocation() {
        driverLocationTracker.startTracking();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        // A null token removes every pending post on this handler, including the delayed
        // resumeDriverLocation.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * VERBOSE and DEBUG are dropped. ERROR is tagged "[ERROR]:" and every other level, INFO and
     * ASSERT included, is tagged "[WARNING]:".
     */
    private static class CrashReportingTree extends e.a.a_2.a_3 {

        @Override
        protected void a(int priority, String tag, String message, Throwable throwable) {
            if (priority != Log.VERBOSE && priority != Log.DEBUG) {
                String logLevel = priority == Log.ERROR ? "[ERROR]:" : "[WARNING]:";
                com.a.a.a_2.a(logLevel + message);
                if (throwable != null) {
                    com.a.a.a_2.a(throwable);
                }
            }
        }
    }
}
