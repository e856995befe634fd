package com.garrevio.whitelabel.util.location;

import android.location.Location;

/**
 * Receives the outcome of a LocationFinder search. Exactly one method is called per search, on the
 * main thread.
 */
public interface LocationResultCallback {

    /**
     * A location fix was found.
     */
    void onLocationFound(Location location);

    /**
     * No location can be had: the permission was refused or no location provider is enabled.
     */
    void onLocationFailed();

    /**
     * No fix arrived in time.
     */
    void onLocationTimeout();

    /**
     * The provider being used was switched off while waiting for a fix.
     */
    void onConnectionSuspended();
}
