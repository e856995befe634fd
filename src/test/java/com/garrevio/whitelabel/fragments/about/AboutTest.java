/*
 * Covers the about tab at pager index 4. It checks the page text, opening a store's map screen in
 * the same tab, the dial and privacy-link intents, the Facebook share report, and how fields
 * cleared in the profile hide parts of the page. launchAbout opens the main screen for a postcode,
 * taps tab 4 and waits for the store list. aboutPage reads the tab's current fragment view, so
 * after openStore it returns the map screen's view. Map markers are read by reflection, and crash
 * reports from the Crashlytics log tag.
 */
package com.garrevio.whitelabel.fragments.about;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AppTestCase;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.MapFragment;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AB1 the about tab, AB2 a store's map and call, AB3 the privacy policy, SH1 sharing on Facebook. */
public class AboutTest extends AppTestCase {

    /**
     * Re-read on each call, since tab 4's fragment changes when a store opens or back is pressed.
     */
    private static View aboutPage(MainActivity main) {
        return main.pagerAdapter.getFragment(4).getView();
    }

    private MainActivity launchAbout() {
        MainActivity main = launchMain("D02 KX21");
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(4).performClick();
        // The store list arrives after the page, so the test waits for the second store's name.
        settle(() -> text(aboutPage(main)).contains("Rathmines"));
        return main;
    }

    /** Taps the store in the given row of the about list and waits for its map screen. */
    private static MapFragment openStore(MainActivity main, int row) {
        ((RecyclerView) aboutPage(main).findViewById(R.id.recyclerView)).getChildAt(row).performClick();
        // Waits for both the swap to MapFragment and its view.
        settle(() -> main.pagerAdapter.getFragment(4) instanceof MapFragment && aboutPage(main) != null);
        // the map is attached 10 ms after the screen
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        // The map is attached by now, after the 10 ms idle above.
        return (MapFragment) main.pagerAdapter.getFragment(4);
    }

    @Test
    public void aboutShowsTheBusinessAndItsStores() {
        MainActivity main = launchAbout();
        // The whole page in order: description, share button, stores with distances, privacy link,
        // branding and version.
        assertEquals("Liffey Pizza Kitchen bakes stone-baked pizza in two Dublin shops, on South William Street and in Rathmines.\n\n"
                + "Order for delivery, for collection or to your table.\n\n\nShare on Facebook\n"
                + "South William Street (0.9 km)\nRathmines (1.9 km)\nPrivacy policy\npowered by Stand-in Ordering\nv 1.7.27\n", text(aboutPage(main)));
    }

    @Test
    public void storeOpensItsMapAndCalls() {
        MainActivity main = launchAbout();
        // Row 1 is the second store in the list.
        MapFragment map = openStore(main, 1);
        // Two markers: the user's position and the chosen store.
        settle(() -> markers(map).size() == 2);

        assertEquals("Rathmines", ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals("211 Rathmines Road Lower, Dublin 6, D06 E9W3\n+353 1 555 0187\n", text(aboutPage(main)));
        assertEquals("You|Rathmines", markers(map).stream().map(m -> (String) ReflectionHelpers.getField(m, "title")).collect(Collectors.joining("|")));

        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+353 1 555 0187"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        // Registered for this exact dial intent so the call button resolves; aboutRules shows the
        // case without a dialer.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        aboutPage(main).findViewById(R.id.cbTelephone).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:+353 1 555 0187", started.getDataString());
    }

    @Test
    public void privacyPolicyOpensInTheBrowser() {
        MainActivity main = launchAbout();
        aboutPage(main).findViewById(R.id.tvPrivacyPolicyLink).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/privacy", browser.getDataString());
    }

    /** AB3: a privacy link the business gives without its scheme opens over https. */
    @Test
    public void privacyPolicyWithoutSchemeOpensOverHttps() {
        // The seed is changed before launch, so the profile loads with a link that has no scheme.
        ReflectionHelpers.<JsonObject>getField(server, "seed").getAsJsonObject("business").addProperty("privacyPolicyLink", "example.com/privacy");
        MainActivity main = launchAbout();
        aboutPage(main).findViewById(R.id.tvPrivacyPolicyLink).performClick();
        assertEquals("https://example.com/privacy", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOnFacebookIsReportedToTheServer() {
        MainActivity main = launchAbout();
        aboutPage(main).findViewById(R.id.facebookShareButton).performClick();
        // The share count is kept on the test server, so the test waits for the report to reach
        // it.
        assertTrue(settle(() -> server.getFacebookShares() == 1));
    }

    /** What the profile leaves out stays hidden; a call without a dialer starts nothing and is reported. */
    @Test
    public void aboutRules() {
        MainActivity main = launchAbout();
        // No dialer is registered in this test, so the call below has nothing to resolve.
        MapFragment map = openStore(main, 0);
        map.getView().findViewById(R.id.cbTelephone).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The unresolved dial is logged as a warning rather than throwing.
        assertTrue(crashReports().contains("[WARNING]:no activities on the user's device can handle the intent: android.intent.action.DIAL"));

        // The profile is changed in place and shows only once the about page is built again, which
        // back does.
        BusinessProfile profile = AppComponentHolder.getComponent().getBusinessProfile();
        profile.privacyPolicyLink = null;
        profile.facebookShareDisplayForAbout = false;
        profile.hideStoreDistances = true;
        main.onBackPressed();
        settle(() -> main.pagerAdapter.getFragment(4) instanceof AboutFragment && text(aboutPage(main)).contains("Rathmines"));
        // Distances are gone from store names, and the privacy line is gone before the branding;
        // the message argument prints the text on failure.
        assertTrue(text(aboutPage(main)), text(aboutPage(main)).endsWith("\n\n\nSouth William Street\nRathmines\npowered by Stand-in Ordering\nv 1.7.27\n"));
        // Back at the tab's root, the toolbar title is hidden again.
        assertTrue(((TextView) main.findViewById(R.id.toolbarTitle)).getVisibility() != View.VISIBLE);
    }

    private static String crashReports() {
        // Joins every message logged under the Crashlytics tag, so a contains check finds a report
        // from anywhere in the run.
        return ShadowLog.getLogsForTag("Crashlytics").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    private static List<Object> markers(MapFragment map) {
        // The map view is the map screen's first child fragment; its map field holds the markers
        // list.
        Fragment mapView = map.getChildFragmentManager().getFragments().get(0);
        return ReflectionHelpers.getField(ReflectionHelpers.getField(mapView, "map"), "markers");
    }
}
