package com.garrevio.whitelabel.clock;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.garrevio.whitelabel.WhitelabelApp;

import timber.log.Timber;

import java.io.IOException;
import java.util.List;

/**
 * Reverse geocoder that retries once when the lookup fails
 */
public final class AddressGeocoder {

    private final Geocoder geocoder;

    public AddressGeocoder(final WhitelabelApp context) {
        geocoder = new Geocoder(context);
    }

    /**
     * performs up to two attempts to reverse geocode the specified location and returns the addresses found
     * (at most one), or null if both attempts fail
     */
    public List<Address> findAddresses(final Location location) {
        List<Address> result = null;

        // Only IOException is retried. On success the loop stops, and an empty list (no match)
        // also counts as success.
        for (int i = 0, max = 2; i < max; i++) {
            try {

                result = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                break;
            } catch (IOException e) {
                Timber.e(e, "geocoder failed with message: %s", e.getMessage());
                // Logs 1 after the first failure and 0 after the second.
                Timber.w("attempts remaining: %s", max - 1 - i);
            }
        }

        return result;
    }
}
