/*
 * Checks the order-to-your-table flow from the start screen through the table store picker. The
 * device location comes from Robolectric's LocationManager shadow, and the address from the shadow
 * of the geocoder the activity itself holds. Each step waits with settle and reads the topmost
 * fragment's view as text. The first test confirms a far store and checks that MainActivity starts
 * with a table-service basket. The second disables every location provider, so rows show no
 * distance and a pick needs no confirmation.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.StartActivity;
import com.garrevio.whitelabel.business.basket.BasketStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

import dagger.Lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order to your table, from the start screen's button through the table store picker. */
public class StorePickerFragmentForTableTest extends PickerTestCase {

    /**
     * Grants fine location first, so the app's location reads are not refused for lack of
     * permission; each caller gets the permission again.
     */
    private static LocationManager locationManager() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void tableOrderAtTheNearbyStoreOpensTheMenu() {
        // the device is in Dublin 2, 0.9 km from South William Street
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(53.3381);
        here.setLongitude(-6.2512);
        here.setTime(System.currentTimeMillis());
        // Enabling the network provider and giving it a last known fix lets the activity read a
        // location without waiting for updates.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        StartActivity start = launchStart();
        Address address = new Address(Locale.UK);
        address.setLatitude(53.3381);
        address.setLongitude(-6.2512);
        // Reads the activity's private geocoderProvider Lazy, then the geocoder inside it, so the
        // shadow answer below is set on the instance the activity queries.
        Geocoder geocoder = ReflectionHelpers.getField(ReflectionHelpers.<Lazy<?>>getField(start, "geocoderProvider").get(), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));

        start.findViewById(R.id.cbOrderToYourTable).performClick();
        // topScreen is null until a fragment is added, so this waits for the picker to open.
        assertTrue(settle(() -> topScreen(start) != null));
        // only stores with table service, nearest first
        assertEquals("Our Restaurants\nHide location\nSouth William Street\n18 South William Street\n0.9 km\n", text(topScreen(start)));

        tapRow(topScreen(start), "South William Street");
        // At 0.9 km the store still counts as far, so the tap asks first; POSITIVE is the "Order
        // at South William Street" button.
        assertEquals("Are you there?\nYou seem to be far from this restaurant. Do you still want to order to a table there?\nCancel\nOrder at South William Street\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);
        assertTrue(settle(() -> topScreen(start) == null));

        // The intent the activity started shows that confirming moves on to MainActivity.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The basket is read through the activity's own lazy provider, so its delivery name shows
        // which order mode the pick set.
        BasketStore basket = ReflectionHelpers.<Lazy<BasketStore>>getField(start, "basketStateProvider").get();
        assertEquals("Table service", basket.delivery.deliveryName);
    }

    @Test
    public void tablePickerRules() {
        // With both network and GPS off, no fix exists, which gives the toast checked below.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        StartActivity start = launchStart();
        // A search is made first so the test can show it survives opening the picker and is
        // cleared on closing it.
        searchPostcode(start, "D02 KX21");
        EditText postcode = start.findViewById(R.id.etPostcode);

        // without a location the picker still opens, listing table stores by name with no distance;
        // the search underneath stays until the picker is closed, and closing it clears the search
        start.findViewById(R.id.tvOrderToYourTable).performClick();
        assertTrue(settle(() -> topScreen(start) != null));
        assertEquals("Couldn't retrieve location information", ShadowToast.getTextOfLatestToast());
        // The empty line before the end is the distance row, left blank without a location.
        assertEquals("Our Restaurants\nHide location\nSouth William Street\n18 South William Street\n\n", text(topScreen(start)));
        assertEquals("D02 KX21", postcode.getText().toString());
        tapToolbarBack(topScreen(start));
        assertTrue(settle(() -> topScreen(start) == null));
        assertEquals("", postcode.getText().toString());
        assertEquals(View.GONE, start.findViewById(R.id.rlAvailabilityDescription).getVisibility());

        // a store with no known distance is ordered at without the distance question
        start.findViewById(R.id.cbOrderToYourTable).performClick();
        assertTrue(settle(() -> topScreen(start) != null));
        tapRow(topScreen(start), "South William Street");
        // An empty dialog text means no dialog is showing, so the tap goes straight to ordering.
        assertEquals("", dialogText());
        assertTrue(settle(() -> topScreen(start) == null));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
