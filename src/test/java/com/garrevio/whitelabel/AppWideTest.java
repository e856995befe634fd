/*
 * Robolectric tests of the app-wide behaviour, driven through the start and main screens and the
 * local API server that AppTestCase provides. The helpers read ShadowLog output by tag or change
 * the shadowed active network and broadcast it. The tests then poll with settle until the
 * asynchronous work shows up in logs, dialogs or views. Some tests change shared state: the
 * server's seed JSON, the GoogleApiAvailability singleton's status (put back in a finally block)
 * and the business profile held by the component.
 */
package com.garrevio.whitelabel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.StartActivity;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.views.StyleLookup;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app-wide parts: network changes, forced upgrade, no Play Services, analytics and crash reports, the server's style. */
public class AppWideTest extends AppTestCase {

    /**
     * Joins every message logged under the tag with newlines, so that tests can search the whole
     * log with contains; a tag with no entries gives an empty string.
     */
    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    /**
     * Each clock sync logs one line starting with this text under the app's tag, so the count is
     * the number of syncs so far.
     */
    private static long clockSyncs() {
        return ShadowLog.getLogsForTag("WhitelabelApp").stream().filter(log -> log.msg.startsWith("TrueTime was initialized")).count();
    }

    /**
     * The active network must be set before the broadcast, so that receivers reading it on
     * CONNECTIVITY_ACTION see the new value; null means no network.
     */
    private static void networkChangesTo(NetworkInfo network) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void networkChangesReachTheAppAndResyncTheClock() {
        launchStart();
        // Keeps Robolectric's default active network so it can be put back after the loss below.
        NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Collects every value the app's networkSubject emits from here on, cast to NetworkInfo.
        List<NetworkInfo> published = new ArrayList<>();
        ((WhitelabelApp) RuntimeEnvironment.getApplication()).networkSubject.subscribe(info -> published.add((NetworkInfo) info));
        // synced as the app started and when the start screen found the network
        assertTrue(settle(() -> clockSyncs() == 2));

        // Losing the network publishes null and does not resync the clock, so the count stays at
        // 2.
        networkChangesTo(null);
        // The result is not asserted here; the index on the next line fails if nothing was
        // published.
        settle(() -> published.size() == 1);
        assertNull(published.get(0));
        assertEquals(2, clockSyncs());
        // Getting the network back triggers the third sync, and the second published value reports
        // connected.
        networkChangesTo(network);
        assertTrue(settle(() -> clockSyncs() == 3));
        assertTrue(published.get(1).isConnected());
    }

    @Test
    public void serverAskingForANewerAppSendsTheUserToTheStore() {
        // Reads the server's private seed JSON by reflection; properties added to it change the
        // server's later answers.
        JsonObject seed = ReflectionHelpers.getField(server, "seed");
        seed.addProperty("minAndroidAppVersion", 1072700); // this version itself still works
        StartActivity start = launchStart();
        // An empty dialog text means the version check at launch passed with a minimum equal to
        // the running version.
        assertEquals("", dialogText());

        // One above the working value; the search below makes a server call that carries the new
        // minimum.
        seed.addProperty("minAndroidAppVersion", 1072701);
        ((EditText) start.findViewById(R.id.etPostcode)).setText("D02 KX21");
        start.findViewById(R.id.cbSearch).performClick();
        settle(() -> !dialogText().isEmpty());
        assertEquals("Update needed\nA new version of Food Order is available. Please update it to keep ordering.\nUpdate\n", dialogText());
        // The update dialog stops the search from going on to the result panel.
        assertFalse(screenText(start).contains("Place your order"));

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button opens the store listing through a market: URI built from the app's
        // package id.
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.connect5media.dimaggios", store.getDataString());
    }

    @Test
    public void withoutPlayServicesTheAppSaysSo() {
        // A non-zero status on the singleton makes the availability check fail; the finally block
        // puts 0 back so later tests in the same run see Play Services as available.
        ReflectionHelpers.setField(GoogleApiAvailability.getInstance(), "status", 1);
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            settle(() -> dialogText().startsWith("Google Play Services needed"));
            // OK ends the app
            assertEquals("Google Play Services needed\nThis app needs Google Play Services, which is missing or out of date on this device.\nOK\n", dialogText());
        } finally {
            ReflectionHelpers.setField(GoogleApiAvailability.getInstance(), "status", 0);
        }
    }

    @Test
    public void analyticsAndCrashReportsGoToTheirServices() {
        StartActivity start = launchStart();
        // The first launch logs a screen view for the start screen and a first_run event.
        assertTrue(log("FirebaseAnalytics").contains("screen_view Bundle[{screen_name=Find nearest store}]"));
        assertTrue(log("FirebaseAnalytics").contains("label=first_run"));

        // sharing without a link to share is reported as a fault, and nothing is shared
        AppComponentHolder.getComponent().getBusinessProfile().facebookShareUrl = null;
        // With the share URL nulled, the click logs a NullPointerException to Crashlytics as an
        // error instead of crashing, and the server records no share.
        start.findViewById(R.id.facebookShareButton).performClick();
        settle(() -> log("Crashlytics").contains("Share button"));
        assertTrue(log("Crashlytics").contains("[ERROR]:java.lang.NullPointerException: Share button pressed, but no data to share in business profile!"));
        assertEquals(0, server.getFacebookShares());

        // No time is idled between setup and destroy, so the session logged on the way down has a
        // duration of 0 seconds.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // The first argument prints the whole analytics log if the check fails.
        assertTrue(log("FirebaseAnalytics"), log("FirebaseAnalytics").contains("app_session Bundle[{duration_seconds=0}]"));
    }

    @Test
    public void serverStyleShowsOnTheStyledViews() {
        StartActivity start = launchStart();
        EditText postcode = start.findViewById(R.id.etPostcode);
        assertEquals(StyleLookup.getTypeface(3, start), postcode.getTypeface());
        // the keyboard goes once the postcode field loses the focus
        InputMethodManager keyboard = (InputMethodManager) start.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The shadow marks the keyboard visible on showSoftInput, so the assertion shows that
        // clearFocus is what hides it.
        postcode.requestFocus();
        keyboard.showSoftInput(postcode, 0);
        postcode.clearFocus();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // dialogs take the base-lighter colour for their buttons
        postcode.setText("D0");
        start.findViewById(R.id.cbSearch).performClick();
        settle(() -> !dialogText().isEmpty());
        assertEquals(Color.rgb(192, 57, 43), ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).getCurrentTextColor());

        MainActivity main = launchMain("D02 KX21");
        SmartTabLayout tabs = main.findViewById(R.id.viewpagertab);
        // At launch tab 0 is selected and shows white text, while tab 4 is unselected and shows
        // grey in both its text and its icon filter.
        assertEquals(Color.WHITE, ((TextView) tabs.getTabAt(0).findViewById(R.id.tvTabName)).getCurrentTextColor());
        assertEquals(Color.rgb(158, 158, 158), ((TextView) tabs.getTabAt(4).findViewById(R.id.tvTabName)).getCurrentTextColor());
        assertEquals(Color.rgb(158, 158, 158), ((PorterDuffColorFilter) ((ImageView) tabs.getTabAt(4).findViewById(R.id.ivIcon)).getColorFilter()).getColor());
        // Clicking tab 4 selects it; its icon filter turns white once that tab's fragment has a
        // view.
        tabs.getTabAt(4).performClick();
        settle(() -> main.pagerAdapter.getFragment(4).getView() != null);
        assertEquals(Color.WHITE, ((PorterDuffColorFilter) ((ImageView) tabs.getTabAt(4).findViewById(R.id.ivIcon)).getColorFilter()).getColor());

        // The first row of the store list uses the store-name colour and the typeface that
        // StyleLookup gives for index 4.
        RecyclerView stores = main.pagerAdapter.getFragment(4).getView().findViewById(R.id.recyclerView);
        TextView store = stores.getChildAt(0).findViewById(R.id.tvStore);
        assertEquals(Color.rgb(122, 26, 26), store.getCurrentTextColor());
        assertEquals(StyleLookup.getTypeface(4, main), store.getTypeface());
        // Tapping a row shows the store's details in the same tab, so the wait is for its
        // telephone button rather than for any view.
        stores.getChildAt(0).performClick();
        settle(() -> main.pagerAdapter.getFragment(4).getView() != null && main.pagerAdapter.getFragment(4).getView().findViewById(R.id.cbTelephone) != null);
        TextView call = main.pagerAdapter.getFragment(4).getView().findViewById(R.id.cbTelephone);
        assertEquals(Color.WHITE, call.getCurrentTextColor());
        assertEquals(StyleLookup.getTypeface(4, main), call.getTypeface());
    }
}
