package com.garrevio.whitelabel.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AppTestCase;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.about.AboutFragment;
import com.garrevio.whitelabel.fragments.gallery.GalleryCategoryFragment;
import com.garrevio.whitelabel.fragments.gallery.GalleryImagesFragment;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab navigation and back, the 30-minute refresh, and back to the start. */
public class MainShellTest extends AppTestCase {

    private static void tapTab(MainActivity main, int tab) {
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(tab).performClick();
        settle(() -> main.pagerAdapter.getFragment(tab).getView() != null);
    }

    /** Taps the first row of the list the tab shows. */
    private static void tapFirstRow(MainActivity main, int tab) {
        settle(() -> main.pagerAdapter.getFragment(tab).getView() != null
                && ((RecyclerView) main.pagerAdapter.getFragment(tab).getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        ((RecyclerView) main.pagerAdapter.getFragment(tab).getView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        settle(() -> main.pagerAdapter.getFragment(tab).getView() != null);
    }

    /** The list row of the menu tab that shows the text. */
    private static View menuRow(MainActivity main, String label) {
        View found = viewWithText(main.pagerAdapter.getFragment(0).getView(), label::equals);
        while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }

    /** The toolbar's title, or "" while it shows the logo. */
    private static String title(MainActivity main) {
        TextView title = main.findViewById(R.id.toolbarTitle);
        return title.getVisibility() == View.VISIBLE ? title.getText().toString() : "";
    }

    /** A business with menu groups that clears the basket to start again, and a line in the basket. */
    static void withMenuGroupsAndALine(MainActivity main) {
        BusinessProfile profile = AppComponentHolder.getComponent().getBusinessProfile();
        profile.useMenuGroups = true;
        profile.clearBasketForNewPostcodeRestart = true;
        JBasket.JLine line = new JBasket.JLine();
        line.shortDescription = "Margherita";
        line.size = "";
        main.basketState.lines = new BasketLine[] { new BasketLine(line) };
    }

    @Test
    public void tabsKeepTheirScreenAndTitleAndReturnToTheirRoot() {
        MainActivity main = launchMain("D02 KX21");
        tapTab(main, 3);
        tapFirstRow(main, 3);
        assertEquals("Our Pizzas", title(main));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ivLogo).getVisibility());

        tapTab(main, 4);
        assertEquals("", title(main));
        tapFirstRow(main, 4);
        assertEquals("South William Street", title(main));
        tapTab(main, 3);
        assertEquals("Our Pizzas", title(main));

        // back goes up within the tab, then leaves the app from the tab's root
        main.onBackPressed();
        settle(() -> main.pagerAdapter.getFragment(3) instanceof GalleryCategoryFragment);
        assertEquals("", title(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivLogo).getVisibility());

        // tapping the shown tab again takes it back to its root
        tapTab(main, 4);
        tapTab(main, 4);
        assertTrue(main.pagerAdapter.getFragment(4) instanceof AboutFragment);
        assertEquals("", title(main));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A tab's screen outlives the main screen's recreation, a rotation for example, alone in its tab. */
    @Test
    public void recreationKeepsTheTabsScreen() {
        MainActivity main = launchMain("D02 KX21");
        tapTab(main, 3);
        tapFirstRow(main, 3);

        // the controller that built the activity recreates it with its saved state, as Android does
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        controller.recreate();
        MainActivity again = controller.get();
        settle(() -> again.pagerAdapter.getFragment(3).getView() != null);
        assertEquals(GalleryImagesFragment.class, again.pagerAdapter.getFragment(3).getClass());
        assertEquals("Our Pizzas", title(again));
        // one screen a tab
        assertEquals(5, again.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void refreshReloadsTheMenu() {
        MainActivity main = launchMain("D02 KX21");
        Map<Integer, JsonObject> categories = ReflectionHelpers.getField(server, "categories");
        categories.get(10).addProperty("name", "Stone-baked Pizzas");
        assertFalse(text(main.pagerAdapter.getFragment(0).getView()).contains("Stone-baked Pizzas"));

        String session = AppComponentHolder.getComponent().getSessionStore().getSessionToken();

        main.refreshAll(); // what the timer runs every 30 minutes
        assertTrue(settle(() -> text(main.pagerAdapter.getFragment(0).getView()).contains("Stone-baked Pizzas")));
        // the profile and the location are sent again, and the store still fits: the user stays
        assertTrue(settle(() -> ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(log -> log.msg.contains("refresh userChoiceOk=true"))));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(session, AppComponentHolder.getComponent().getSessionStore().getSessionToken());
    }

    /** A collection from a store that also delivers to the postcode still fits on the refresh, so the user stays. */
    @Test
    @Config(qualifiers = "h900dp")
    public void refreshKeepsACollectionFromAStoreThatAlsoDelivers() {
        StartActivity start = searchFromStart("D02 KX21");
        start.findViewById(R.id.tvViewOtherStores).performClick();
        // Rathmines delivers this far too; the user picks it from the restaurants for collection
        assertTrue(settle(() -> viewWithText(start.getWindow().getDecorView(), "Rathmines (1.9 km)"::equals) != null));
        View row = viewWithText(start.getWindow().getDecorView(), "Rathmines (1.9 km)"::equals);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        assertTrue(settle(() -> screenText(start).contains("Your nearest Restaurant is Rathmines")));
        MainActivity main = openMain(start);
        assertFalse(main.basketState.delivery.isForDelivery);

        main.refreshAll(); // what the timer runs every 30 minutes
        assertTrue(settle(() -> main.isFinishing() || ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(log -> log.msg.contains("refresh userChoiceOk=true"))));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void startAgainKeepsThePostcode() {
        MainActivity main = launchMain("D02 KX21");
        main.findViewById(R.id.btnNavToStartActivity).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(main.isFinishing());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        settle(() -> screenText(start).contains("Search"));
        assertEquals("D02 KX21", ((TextView) start.findViewById(R.id.etPostcode)).getText().toString());
    }

    /** With menu groups the basket is cleared first, if the user agrees; a refresh that finds the store no longer fits goes back. */
    @Test
    public void startAgainRules() {
        MainActivity main = launchMain("D02 KX21");
        withMenuGroupsAndALine(main);

        main.findViewById(R.id.btnNavToStartActivity).performClick();
        assertEquals("Start again?\nTo choose another restaurant or postcode, your basket will be cleared.\nCancel\nClear basket\n", dialogText());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(main.isFinishing());
        assertTrue(main.basketState.hasLines());

        main.findViewById(R.id.btnNavToStartActivity).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(settle(() -> main.isFinishing()));
        assertFalse(main.basketState.hasLines());
        assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<Integer, JsonObject> stores = ReflectionHelpers.getField(server, "stores");
        stores.get(101).getAsJsonObject("profile").addProperty("has_deliveries", false);
        again.refreshAll();
        assertTrue(settle(() -> again.isFinishing()));
        assertEquals(StartActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** With menu groups, a basket kept on starting again is offered the nearest store; a store that then refuses the change leaves the basket as it was. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void refusedChangeToTheNearestStoreKeepsTheBasket() {
        ReflectionHelpers.<JsonObject>getField(server, "business").addProperty("useMenuGroups", true);
        Map<Integer, JsonObject> stores = ReflectionHelpers.getField(server, "stores");
        stores.get(101).getAsJsonObject("profile").addProperty("menu_group_id", 2);
        MainActivity main = launchMain("D06 E9W3");
        menuRow(main, "Desserts").performClick();
        settle(() -> viewWithText(main.pagerAdapter.getFragment(0).getView(), "Tiramisu"::equals) != null);
        menuRow(main, "Tiramisu").findViewById(R.id.btPlus).performClick();
        assertTrue(settle(() -> main.basketState.hasLines()));

        main.findViewById(R.id.btnNavToStartActivity).performClick();
        StartActivity start = Robolectric.buildActivity(StartActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle(() -> screenText(start).contains("Search"));
        ((EditText) start.findViewById(R.id.etPostcode)).setText("D02 KX21");
        start.findViewById(R.id.cbSearch).performClick();
        settle(() -> dialogText().contains("Use nearest location"));
        assertEquals("Basket not available here\nYour basket can be collected, but not from your nearest location.\nUse nearest location\nOK\n", dialogText());

        // South William Street stops taking deliveries before the user takes up the offer
        stores.get(101).getAsJsonObject("profile").addProperty("has_deliveries", false);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(settle(() -> start.navigationStack.getCurrent() == null));
        assertTrue(main.basketState.hasLines());
    }
}
