package com.garrevio.whitelabel.util.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.lifecycle.NavigationStack;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Finds the device's location once, through Android's LocationManager. Creating it starts the
 * search: it asks for the location permission if needed, then uses a recent last known fix or
 * waits for a single update. While it searches, the activity's progress dialog shows under the tag
 * "gps", which the callback is expected to remove. Exactly one callback method is called, on the
 * main thread.
 */
public final class LocationFinder implements ActivityCompat.OnRequestPermissionsResultCallback, LocationListener {

    private static final int PERMISSION_REQUEST_CODE = 4711;
    private static final long TIMEOUT_MS = 15000;
    // A last known fix younger than this is used instead of waiting for a new one.
    private static final long MAX_LAST_KNOWN_AGE_MS = 2 * 60 * 1000;
    private static final String PROGRESS_TAG = "gps";
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    // Network first: it answers faster, and a postcode needs no better accuracy.
    private static final String[] PROVIDERS = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};

    private final BaseActivity activity;
    private final LocationResultCallback callback;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutAction = this::onTimeout;
    private boolean listening = false;
    private boolean finished = false;

    NavigationStack navigationStack;

    public LocationFinder(BaseActivity activity, LocationResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        AppComponentHolder.getComponent().inject(this);

        navigationStack.pushResource(R.string.progress_location, PROGRESS_TAG);

        if (hasPermission()) {
            start();
        } else {
            activity.addPermissionListener(this);
            ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    private boolean hasPermission() {
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // BaseActivity is looping over its listeners right now, so the removal waits for the loop
        // to end.
        handler.post(() -> activity.removePermissionListener(this));

        boolean granted = false;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                break;
            }
        }

        if (granted) {
            start();
        } else {
            finish();
            callback.onLocationFailed();
        }
    }

    private List<String> enabledProviders() {
        List<String> enabled = new ArrayList<>(PROVIDERS.length);
        if (locationManager != null) {
            for (String provider : PROVIDERS) {
                if (locationManager.isProviderEnabled(provider)) {
                    enabled.add(provider);
                }
            }
        }
        return enabled;
    }

    private void start() {
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) {
            finish();
            callback.onLocationFailed();
            return;
        }

        try {
            Location lastKnown = null;
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                    lastKnown = location;
                }
            }

            if (lastKnown != null && System.currentTimeMillis() - lastKnown.getTime() <= MAX_LAST_KNOWN_AGE_MS) {
                finish();
                callback.onLocationFound(lastKnown);
                return;
            }

            // Every enabled provider is asked; the first fix wins and stops the others.
            listening = true;
            for (String provider : providers) {
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
            handler.postDelayed(timeoutAction, TIMEOUT_MS);
        } catch (SecurityException e) {
            Timber.e(e, "location permission missing");
            finish();
            callback.onLocationFailed();
        }
    }

    private void onTimeout() {
        if (!finished) {
            finish();
            callback.onLocationTimeout();
        }
    }

    private void finish() {
        finished = true;
        handler.removeCallbacks(timeoutAction);
        if (listening) {
            listening = false;
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!finished) {
            finish();
            callback.onLocationFound(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Waiting ends only when no provider is left to answer.
        if (!finished && listening && enabledProviders().isEmpty()) {
            finish();
            callback.onConnectionSuspended();
        }
    }
}
