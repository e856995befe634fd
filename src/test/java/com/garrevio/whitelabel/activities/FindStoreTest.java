/*
 * Robolectric tests of the start screen's store search by typed postcode and by device location,
 * and of how it goes on to the menu or a delivery agent. The helpers type and tap, fix the
 * geocoder's answer, answer the location permission prompt and feed a GPS fix. After each step
 * they idle or settle the main looper before the tests read the screen text or the latest dialog.
 * Store names, distances and agents come from the local server's data.
 */
package com.garrevio.whitelabel.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AppTestCase;
import com.garrevio.whitelabel.clock.AddressGeocoder;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find a store by postcode or by location, and go on to the menu or a delivery agent. */
public class FindStoreTest extends AppTestCase {

    /** Clicks and lets the click debouncer re-arm, as a user's next tap would find it. */
    private static void tap(View view) {
        view.performClick();
        // Idling after the click lets the debouncer re-arm before the next tap.
        ShadowLooper.idleMainLooper();
    }

    private static void search(StartActivity activity, String postcode) {
        ((EditText) activity.findViewById(R.id.etPostcode)).setText(postcode);
        tap(activity.findViewById(R.id.cbSearch));
        // Waits until either the result panel with its order button or some dialog appears.
        settle(() -> screenText(activity).contains("Place your order") || !dialogText().isEmpty());
    }

    private static void dismissDialog() {
        // Idling after the dismiss lets the dialog go before the next step reads dialogText.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
    }

    /** The device's geocoder answers every lookup with this address. */
    private static void geocodesTo(StartActivity activity, Address address) throws Exception {
        // Reaches the private geocoder inside the activity's AddressGeocoder, so every reverse
        // lookup returns the one address given.
        Field geocoder = AddressGeocoder.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((Geocoder) geocoder.get(activity.geocoderProvider.get())).setFromLocation(Collections.singletonList(address));
    }

    /** Taps the location arrow and answers the permission prompt. */
    private static void tapLocationArrow(StartActivity activity, int answer) {
        tap(activity.findViewById(R.id.ivLocationArrow));
        // Reads the last permission request and checks that its first permission is fine location.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting at the application shadow too lets later permission checks pass, just as a
            // real grant would.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, answer);
        // Robolectric does not deliver the answer itself, so the callback is called with the given
        // result for every requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
    }

    private static void deviceIsAt(StartActivity activity, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The location manager shadow passes the fix, stamped with the current time, to the
        // listeners registered for it.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @Test
    public void postcodeSearchShowsTheNearestStoreAndItsTimes() {
        StartActivity activity = launchStart();
        // The fixture data puts this postcode 0.7 km from the Rathmines store.
        search(activity, "D06 E9W3");

        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Delivery and collection available\nYour nearest Restaurant is Rathmines\nDistance: 0.7 km\n"));
        // store 102 has no server slots: its times come from the profile's time table, on 5 minutes
        assertTrue(screen, screen.matches("(?s).*\nEarliest delivery: \\w+ \\d\\d:\\d[05]\nEarliest collection: \\w+ \\d\\d:\\d[05]\n.*"));
        assertTrue(screen, screen.contains("View other\nRestaurants\nPlace your order\n"));
    }

    @Test
    public void locationArrowFindsTheStoreAtTheDevicesPosition() throws Exception {
        StartActivity activity = launchStart();
        Address address = new Address(Locale.UK);
        address.setPostalCode("D06 E9W3");
        address.setLatitude(53.3236);
        address.setLongitude(-6.2654);
        geocodesTo(activity, address);

        tapLocationArrow(activity, PackageManager.PERMISSION_GRANTED);
        // This overlay text shows while the app waits for a fix after permission is granted.
        assertEquals("Checking your location...\n", dialogText());
        deviceIsAt(activity, 53.3236, -6.2654);
        settle(() -> screenText(activity).contains("Place your order"));

        assertEquals("D06 E9W3", ((EditText) activity.findViewById(R.id.etPostcode)).getText().toString());
        // searched by coordinates: the store itself, not the centre of its postcode area (0.7 km)
        assertTrue(screenText(activity), screenText(activity).contains("Your nearest Restaurant is Rathmines\nDistance: 0.0 km\n"));
        // No dialog remains once the result panel shows.
        assertEquals("", dialogText());
    }

    @Test
    public void deliveryAgentOrCollectionIsPickedBeforeTheMenu() {
        // Store 102 gets a delivery agent and its order URL from the server, so the panel shows
        // the agent instead of an earliest delivery time.
        server.setDeliveryAgent(102, "Liffey Couriers", "https://couriers.example.com/order/102");
        StartActivity activity = launchStart();
        search(activity, "D12 E6F3");
        assertTrue(screenText(activity), screenText(activity).contains("Rathmines\nDistance: 3.0 km\nDelivery by Liffey Couriers\nEarliest collection: "));

        // With an agent present, going on to the menu first opens the order-method picker.
        tap(activity.findViewById(R.id.cbProceedToMenu));
        assertEquals("How would you like to get your order?\nrestaurant to this address is handled by Liffey Couriers.\n"
                + "Delivery by Liffey Couriers\nCollection\nCancel\n", dialogText());
        // The agent button opens the agent's URL in a browser intent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOrderMethodDeliveryAgent));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://couriers.example.com/order/102", browser.getDataString());

        tap(activity.findViewById(R.id.cbProceedToMenu));
        // the system recreates the screen with the picker open: it keeps its agent and its choice
        Bundle state = new Bundle();
        // Saves state while the picker is open; the activity rebuilt from that bundle shows the
        // picker again with the same agent.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        StartActivity recreated = Robolectric.buildActivity(StartActivity.class).setup(state).get();
        assertTrue(dialogText(), settle(() -> dialogText().contains("Delivery by Liffey Couriers\nCollection\n")));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOrderMethodCollection));
        Intent menu = shadowOf(recreated).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        // Both flags clear the task, so the start screen is not left behind the menu.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, menu.getFlags());
        assertEquals("", dialogText());
    }

    @Test
    public void postcodeMistakesAreExplained() {
        StartActivity activity = launchStart();
        EditText input = activity.findViewById(R.id.etPostcode);

        // An empty field shows a toast instead of a dialog.
        tap(activity.findViewById(R.id.cbSearch));
        assertEquals("Search field is empty!", ShadowToast.getTextOfLatestToast());

        // "D0 " fails the length check.
        search(activity, "D0 ");
        assertEquals("Postcode too short\nPlease enter your full postcode.\nOK\n", dialogText());
        dismissDialog();

        // IME Done searches without the length check
        input.setText("xx1 234");
        // The Done action skips the length check, so "xx1 234" reaches postcode validation.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(() -> !dialogText().isEmpty());
        assertEquals("Invalid postcode\nPlease enter a valid postcode.\nOK\n", dialogText());
        dismissDialog();

        // A well-formed postcode that the lookup can't place.
        search(activity, "Z99 9999");
        assertEquals("Location not found\nWe couldn't find that postcode. Please check it and try again.\nOK\n", dialogText());
        dismissDialog();

        // an area that no store delivers to: collection only
        search(activity, "D03 Y8R2");
        // The result panel offers collection only, with no delivery line.
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Collection available\nYour nearest Restaurant is South William Street\nDistance: 4.1 km\nEarliest collection: "));
        assertFalse(screen, screen.contains("Earliest delivery"));
    }

    @Test
    public void locationWithoutPermissionOrFullPostcodeSearchesNothing() throws Exception {
        StartActivity activity = launchStart();
        // A denied permission shows no dialog and starts no lookup.
        tapLocationArrow(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("", dialogText());

        Address approximate = new Address(Locale.UK);
        // A geocoded postcode this short counts as approximate: it fills the field but does not
        // start a search.
        approximate.setPostalCode("D6");
        geocodesTo(activity, approximate);
        // allowed later in the settings: no prompt this time
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With permission already granted, the tap goes straight to the location request without a
        // prompt.
        tap(activity.findViewById(R.id.ivLocationArrow));
        deviceIsAt(activity, 53.32, -6.26);
        // Waits past the "Checking your location..." overlay for the dialog that follows it.
        settle(() -> !dialogText().isEmpty() && !dialogText().startsWith("Checking"));
        assertEquals("Postcode not found\nWe could only find an approximate location. Please enter your postcode.\nOK\n", dialogText());
        assertEquals("D6", ((EditText) activity.findViewById(R.id.etPostcode)).getText().toString());
        assertFalse(screenText(activity).contains("Place your order"));
    }

    @Test
    public void withoutADeliveryAgentTheMenuOpensAtOnce() {
        StartActivity activity = launchStart();
        search(activity, "D02 KX21");

        // Without an agent, going on opens MainActivity directly with no picker.
        tap(activity.findViewById(R.id.cbProceedToMenu));
        assertEquals("", dialogText());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
