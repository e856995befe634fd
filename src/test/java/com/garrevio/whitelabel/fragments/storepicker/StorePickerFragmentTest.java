/*
 * Drives the other-stores picker after a postcode search, against the fake server's store data and
 * the shared BusinessProfile. The first test empties one store's collection hours for today, then
 * checks the grouped list, the map expander, the cuisine filter screen and that a pick updates the
 * start screen. The second switches on menu groups and automatic opening, then shows that picking
 * a store of another menu group asks before clearing a filled basket. Cancel keeps the picker and
 * basket; OK clears both.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.StartActivity;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;
import java.util.Map;

import dagger.Lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Other stores after a postcode search, the map, the cuisine filter and the store change. */
public class StorePickerFragmentTest extends PickerTestCase {

    @Test
    public void otherStoresAreFilteredByCuisineAndThePickShowsOnTheStartScreen() {
        // Rathmines takes no collections today, only from tomorrow
        Map<Integer, JsonObject> stores = ReflectionHelpers.getField(server, "stores");
        // Builds today's key in opening hours from the Dublin date, for example WEDNESDAY becomes
        // "WED" and then "wed".
        String today = LocalDate.now(ZoneId.of("Europe/Dublin")).getDayOfWeek().name().substring(0, 3).toLowerCase(Locale.ROOT);
        // An empty collection array for today leaves store 102 with no collection slots, so it is
        // listed as closed for collections.
        stores.get(102).getAsJsonObject("openingHours").getAsJsonObject(today).add("collection", new JsonArray());
        StartActivity start = launchStart();
        searchPostcode(start, "D02 KX21");
        // The search picks the nearest store and shows its distance before the picker opens.
        assertTrue(screenText(start).contains("Your nearest Restaurant is South William Street\nDistance: 0.9 km"));

        start.findViewById(R.id.tvViewOtherStores).performClick();
        assertTrue(settle(() -> topScreen(start) != null));
        View picker = topScreen(start);
        String list = text(picker);
        // startsWith also checks the order of headers: filter, map toggle, then the delivery
        // section.
        assertTrue(list, list.startsWith("Our Restaurants\nAll cuisines\nShow location\nRestaurant for delivery\nSouth William Street (0.9 km)\n"));
        assertTrue(list, list.contains("Restaurants for collection\nSouth William Street (0.9 km)\n"));
        assertTrue(list, list.contains("Rathmines (1.9 km)\nCurrently closed for collections\n"));

        // the map opens over the list, labelled with the selected store
        ViewGroup map = picker.findViewById(R.id.mapContainer);
        // The map is attached to its container later, so this waits for a child before expanding.
        assertTrue(settle(() -> map.getChildCount() > 0));
        picker.findViewById(R.id.llMapExpanderLayout).performClick();
        // Expanding gives the map a layout weight of 1.
        assertTrue(settle(() -> ((LinearLayout.LayoutParams) map.getLayoutParams()).weight == 1f));
        assertEquals("South William Street", ((TextView) picker.findViewById(R.id.tvLocationName)).getText().toString());

        picker.findViewById(R.id.storeFilterRoot).performClick();
        // The cuisine filter opens as a new top fragment, so this waits until the top view is no
        // longer the picker.
        assertTrue(settle(() -> topScreen(start) != picker));
        View cuisines = topScreen(start);
        // Each cuisine shows how many stores offer it; Pizza (2) covers both stores and Desserts
        // (1) only one.
        assertEquals("Clear\nDone\nDesserts (1)\nItalian (1)\nPizza (2)\n", text(cuisines));
        tapRow(cuisines, "Desserts");
        cuisines.findViewById(R.id.tvDone).performClick();
        // Done pops back to the very same picker view, not a new one.
        assertTrue(settle(() -> topScreen(start) == picker));
        list = text(picker);
        assertTrue(list, list.startsWith("Our Restaurants\nDesserts\n"));
        // With Desserts chosen, South William Street drops out, leaving Rathmines to tap below.
        assertFalse(list, list.contains("South William Street (0.9 km)"));

        tapRow(picker, "Rathmines (1.9 km)");
        assertTrue(settle(() -> topScreen(start) == null));
        assertTrue(screenText(start).contains("Your nearest Restaurant is Rathmines\nDistance: 1.9 km"));
    }

    @Test
    public void pickerRules() {
        StartActivity start = launchStart();
        // The profile is shared through the component, so changing it after launch still affects
        // the search that follows.
        BusinessProfile profile = AppComponentHolder.getComponent().getBusinessProfile();
        profile.useMenuGroups = true;
        profile.storePickerDisplayedAutomatically = true;

        // the profile opens the picker by itself after a search; with menu groups every store that
        // delivers is listed for delivery, not only the nearest
        searchPostcode(start, "D02 KX21");
        assertTrue(settle(() -> topScreen(start) != null));
        String list = text(topScreen(start));
        assertTrue(list, list.contains("Restaurant for delivery\nSouth William Street (0.9 km)\n"));
        // Rathmines before the collection header places it in the delivery section too.
        assertTrue(list, list.indexOf("Rathmines (1.9 km)") < list.indexOf("Restaurants for collection"));
        tapToolbarBack(topScreen(start));
        assertTrue(settle(() -> topScreen(start) == null));

        // a store of another menu group can't take the basket: the pick asks first, and OK clears it
        BasketStore basket = ReflectionHelpers.<Lazy<BasketStore>>getField(start, "basketStateProvider").get();
        // A one-line basket is enough for hasLines to be true.
        JBasket.JLine line = new JBasket.JLine();
        line.shortDescription = "Margherita";
        line.size = "";
        basket.lines = new BasketLine[] { new BasketLine(line) };
        // Puts store 102 in menu group 2, so picking it asks before the basket is kept.
        ReflectionHelpers.setField(AppComponentHolder.getComponent().getStoreDeliveryCache().getStore(102).deliveryRules, "menuGroupId", 2);
        start.findViewById(R.id.tvViewOtherStores).performClick();
        assertTrue(settle(() -> topScreen(start) != null));
        View picker = topScreen(start);

        tapRow(picker, "Rathmines (1.9 km)");
        assertEquals("Basket will be cleared\nYour basket can't be ordered from this Restaurant. Continue and clear your basket?\nCancel\nOK\n", dialogText());
        // Cancel closes the dialog but leaves the picker open and the basket filled.
        tapDialogButton(DialogAction.NEGATIVE);
        assertTrue(settle(() -> dialogText().isEmpty()));
        assertTrue(topScreen(start) == picker && basket.hasLines());

        tapRow(picker, "Rathmines (1.9 km)");
        // OK clears the basket and completes the pick, closing the picker.
        tapDialogButton(DialogAction.POSITIVE);
        assertTrue(settle(() -> topScreen(start) == null));
        assertFalse(basket.hasLines());
        assertTrue(screenText(start).contains("Rathmines"));
    }
}
