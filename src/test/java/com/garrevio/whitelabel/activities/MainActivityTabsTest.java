/*
 * Drives the main screen under Robolectric in two tests. The first walks from the start screen's
 * postcode search into the main screen and checks its tab titles and first fragment. The second
 * changes the live business profile and the session to check the tab list without a gallery and
 * the return to the start screen. Both read tab labels through tabTitles.
 */
package com.garrevio.whitelabel.activities;

import android.content.Intent;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AppTestCase;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.about.AboutFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTabsTest extends AppTestCase {

    /** Going on from the start screen opens the main screen with its tabs, the menu first. */
    @Test
    public void mainScreenOpensWithItsTabs() {
        // The flow begins on the start screen, so the main screen is reached through the same
        // intent the app sends.
        StartActivity start = launchStart();
        start.postcodeInput.setText("D02 KX21");
        start.cbSearch.performClick();
        // The search answers asynchronously, so the test waits for the proceed button to show
        // before tapping it.
        settle(() -> start.proceedToMenuButton.isShown());
        start.proceedToMenuButton.performClick();
        // Robolectric records the next activity rather than starting it. The intent is taken from
        // the shadow and passed to buildActivity, with whatever extras the start screen put in it.
        Intent next = shadowOf(start).getNextStartedActivity();

        // setup() runs create, start, resume and visible in order, so the tabs exist when get()
        // returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The menu content arrives after the screen appears, so the test waits for it before any
        // assertion reads the screen.
        settle(() -> screenText(main).contains("Pizzas"));

        // Five tabs in adapter order, with Gallery before About while the profile has a gallery.
        assertEquals("Menu|Basket|Account|Gallery|About", tabTitles(main));
        assertTrue(main.pagerAdapter.getCurrentFragment() instanceof MenuFragment);
        assertTrue(screenText(main).contains("Pizzas"));
        // Checks that the two headings appear one right after the other in the screen text.
        assertTrue(screenText(main).contains("Our Pizzas\nThe Restaurants"));
    }

    /** The main screen's rules: no gallery leaves About fourth; without a session it goes back to the start. */
    @Test
    public void mainScreenRules() {
        // Launched for its side effects: the component's profile and session are then available
        // for the changes below.
        launchStart();
        // The flag is changed on the live profile before the main screen is built, so the tabs are
        // laid out without Gallery.
        AppComponentHolder.getComponent().getBusinessProfile().hasGallery = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Menu|Basket|Account|About", tabTitles(main));
        // With Gallery gone, About moves from index 4 to index 3.
        assertTrue(main.pagerAdapter.getFragment(3) instanceof AboutFragment);

        // Clearing the stored token sets up the no-session case checked next.
        AppComponentHolder.getComponent().getSessionStore().setSessionToken("");
        // Android goes from an onCreate that finishes straight to onDestroy
        MainActivity withoutSession = Robolectric.buildActivity(MainActivity.class).create().get();
        // Finishing during onCreate is the observable result, which is why only create() was run.
        assertTrue(withoutSession.isFinishing());
        Intent next = shadowOf(withoutSession).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A '|' goes before every title but the first, so tabs Menu and Basket give "Menu|Basket".
     * Labels are read from the tab views, so the result is what the user sees.
     */
    private static String tabTitles(MainActivity main) {
        SmartTabLayout tabs = main.findViewById(R.id.viewpagertab);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < main.pagerAdapter.getCount(); i++) {
            if (i > 0) titles.append('|');
            titles.append(((TextView) tabs.getTabAt(i).findViewById(R.id.tvTabName)).getText());
        }
        return titles.toString();
    }
}
