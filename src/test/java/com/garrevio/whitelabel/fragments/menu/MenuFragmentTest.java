package com.garrevio.whitelabel.fragments.menu;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.business.profile.TimeSegment;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The menu tab's jobs, from the main screen that the start opens. */
public class MenuFragmentTest extends MenuTestCase {

    private int spanCount() {
        RecyclerView list = screenView().findViewById(R.id.recyclerView);
        return ((GridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    /** Categories, a list page with prices and labels, both grids, a sub-category and back up. */
    @Test
    public void menuPagesShowCategoriesItemsAndGrids() {
        openMenu("D02 KX21");
        assertEquals("Offers\n€5 off your first order over €15\nPizzas\nSides\nDrinks\nDesserts\n", list());

        tapRow("Pizzas");
        settleOn("Margherita");
        assertEquals("Pizzas", title());
        String page = list();
        assertTrue(page, page.startsWith("All pizzas are hand-stretched and baked in our wood-fired oven.\n"));
        assertTrue(page, page.contains("\nMargherita\nfrom \n€9.50\nTomato, mozzarella and fresh basil.\n"));
        assertTrue(page, page.contains("Family Deal\nCollection only\n€29.00\n"));
        // the description opens to show the picture
        TextView description = row("Margherita").findViewById(R.id.tvDescription);
        assertEquals(1, description.getMaxLines());
        tap(row("Margherita").findViewById(R.id.llDescription));
        assertEquals(100, description.getMaxLines());
        assertTrue(row("Margherita").findViewById(R.id.ivMenuItemImage).isShown());

        back();
        settleOn("Sides");
        tapRow("Sides");
        settleOn("Garlic Bread");
        assertEquals(2, spanCount());
        assertEquals("Garlic Bread\n€4.00\nChicken Wings (6)\n€6.50\nFries\n€3.00\n", list());

        back();
        settleOn("Desserts");
        tapRow("Desserts");
        settleOn("Tiramisu");
        assertTrue(list(), list().startsWith("Ice Cream\nTiramisu\n€5.50\n"));
        tapRow("Ice Cream");
        settleOn("Vanilla Ice Cream Tub");
        assertEquals("Ice Cream", title());
        assertEquals(1, spanCount());
        assertEquals("Vanilla Ice Cream Tub\n€4.50\nChocolate Ice Cream Tub\n€4.50\nSold out today\n", list());
        assertFalse(row("Chocolate Ice Cream Tub").findViewById(R.id.btPlus).isShown());

        // back climbs one level at a time
        back();
        settleOn("Tiramisu");
        assertEquals("Desserts", title());
        back();
        settleOn("Offers");
        assertTrue(list().startsWith("Offers\n"));
    }

    /** The item banner opens its item; the voucher banner applies its voucher, then says so. */
    @Test
    public void bannersOpenTheirItemOrApplyTheirVoucher() {
        openMenu("D02 KX21");
        tapRow("Drinks");
        settleOn("Cola 330ml");
        assertTrue(list(), list().startsWith("Pizza of the week\nVegetable Supreme\nCola 330ml\n"));
        // the banner's item is on another page: it is fetched
        tapRow("Pizza of the week");
        assertTrue(settleOn("Add to order"));
        assertEquals("Vegetable Supreme", title());
        tap(R.id.cbAddToOrder);
        settleOn("Cola 330ml");
        assertEquals("Drinks", title());
        tapIn("Sparkling Water 500ml", R.id.btPlus);
        settleOn("Qty 1");
        tapIn("Sparkling Water 500ml", R.id.btPlus);
        settleOn("Qty 2");

        back();
        settleOn("Offers");
        tapRow("Offers");
        settle(() -> dialogText().endsWith("\nOK\n"));
        assertEquals("Voucher applied\nThe voucher was added to your basket.\nOK\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);
        tapRow("Offers");
        assertEquals("Voucher already applied\nThis voucher is already in your basket.\nOK\n", dialogText());
    }

    /** The voucher banner's error paths: an empty basket, then a basket below the voucher's minimum spend. */
    @Test
    public void voucherBannerNeedsABasketThatQualifies() {
        openMenu("D02 KX21");
        tapRow("Offers");
        assertEquals("Your basket is empty\nAdd something to your basket before using this voucher.\nOK\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);

        tapRow("Drinks");
        settleOn("Cola 330ml");
        tapIn("Cola 330ml", R.id.btPlus);
        settleOn("Qty 1");
        back();
        settleOn("Offers");
        tapRow("Offers");
        settle(() -> dialogText().endsWith("\nOK\n"));
        assertEquals("Minimum spend not met\nThis voucher needs a minimum spend of €15.00.\nOK\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);
        assertEquals("", dialogText());
    }

    /** Without global search, a page longer than the screen gets a filter box that narrows it by words. */
    @Test
    @Config(qualifiers = "h400dp")
    public void localFilterNarrowsThePageByWords() {
        openMenu("D02 KX21");
        AppComponentHolder.getComponent().getBusinessProfile().useGlobalSearch = false;
        // tapping the shown Menu tab starts the menu afresh
        tap(((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(0));
        settleOn("Pizzas");
        ShadowLooper.idleMainLooper();
        EditText filter = screenView().findViewById(R.id.etSearch);
        assertTrue(filter.isShown());
        assertEquals("Search Top Categories", filter.getHint().toString());

        type(filter, "DE");
        assertEquals("Sides\nDesserts\n", list());
        type(filter, "sid de");
        assertEquals("Sides\n", list());
        type(filter, "");
        assertTrue(list(), list().startsWith("Offers\n€5 off your first order over €15\nPizzas\n"));
    }

    private static void type(EditText field, String text) {
        field.setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** A global search shows its results over the menu; a pick opens its page and item; the search can be repeated. */
    @Test
    public void globalSearchOpensThePickedItem() {
        openMenu("D02 KX21");
        EditText search = screenView().findViewById(R.id.etSearch);
        search.requestFocus();
        // one letter is too little; a word found nowhere finds nothing
        type(search, "p");
        assertTrue(screen(), screen().contains("Please enter a longer description.\nCancel\n"));
        type(search, "anchovies");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(settleOn("No matches found.\nCancel\n"));
        type(search, "pepperoni");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settleOn("from ");
        assertTrue(screen(), screen().contains("Cancel\nPepperoni\nfrom \n€11.00\n"));

        tapRow("Pepperoni");
        assertTrue(settleOn("Add to order"));
        assertEquals("Pepperoni", title());
        back();
        settleOn("Margherita");
        assertEquals("Pizzas", title());

        search = screenView().findViewById(R.id.etSearch);
        search.requestFocus();
        ShadowLooper.idleMainLooper();
        assertTrue(screen(), screen().contains("Repeat \"pepperoni\" search\nCancel\n"));
        tap(screenView().findViewById(R.id.llLastSearchLabelRoot));
        settleOn("from ");
        assertTrue(screen(), screen().contains("pepperoni\n") && screen().contains("Cancel\nPepperoni\nfrom \n€11.00\n"));
        tap(R.id.tvGlobalSearchCancel);
        assertFalse(screen().contains("Cancel"));

        // a category found opens in its place in the menu
        search.requestFocus();
        type(search, "ice cream");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settleOn("Chocolate Ice Cream Tub");
        tapRow("Ice Cream");
        assertTrue(settleOn("Sold out today"));
        assertEquals("Ice Cream", title());
        back();
        assertTrue(settleOn("Tiramisu"));
        assertEquals("Desserts", title());
    }

    /** Quick add puts a line under its item; the line's minus and the grid's minus take one away again. */
    @Test
    public void quickAddAndRemoveOnTheMenu() {
        openMenu("D02 KX21");
        tapRow("Drinks");
        settleOn("Cola 330ml");
        tapIn("Cola 330ml", R.id.btPlus);
        settleOn("Qty 1");
        tapIn("Cola 330ml", R.id.btPlus);
        settleOn("Qty 2");
        assertTrue(list(), list().contains("Cola 330ml\n€1.80\n\nQty 2\n€3.60\n-\nSparkling Water 500ml\n"));
        tapIn("Qty 2", R.id.btMinus);
        settleOn("Qty 1");
        assertTrue(list(), list().contains("Cola 330ml\n€1.80\n\nQty 1\n€1.80\n-\nSparkling Water 500ml\n"));

        back();
        settleOn("Sides");
        tapRow("Sides");
        settleOn("Garlic Bread");
        tapIn("Garlic Bread", R.id.btPlus);
        settleOn("Garlic Bread\n€4.00\n-\n1\n");
        tapIn("Garlic Bread", R.id.btMinus);
        settleOn("Garlic Bread\n€4.00\nChicken");
        assertFalse(row("Garlic Bread").findViewById(R.id.btMinus).isShown());

        // the basket still holds the cola, and the drinks page shows it
        back();
        settleOn("Drinks");
        tapRow("Drinks");
        assertTrue(settleOn("Qty 1\n€1.80\n"));
    }

    /** The quick add's dialogs: the age check, restricted hours, stock running out, and an item in several versions. */
    @Test
    public void quickAddChecksAgeHoursStockAndVersions() {
        openMenu("D02 KX21");
        tapRow("Drinks");
        settleOn("Cola 330ml");
        // the lager is sold in a window that is open now
        restrictSalesFrom(OrderUtils.now().minusHours(1));
        tapIn("Craft Lager 330ml", R.id.btPlus);
        assertEquals("Age restricted item\nThis item is only for customers aged 18 or over.\nCancel\nI am at least 18\n", dialogText());
        tapDialogButton(DialogAction.NEGATIVE);
        assertFalse(screen().contains("Qty"));
        tapIn("Craft Lager 330ml", R.id.btPlus);
        tapDialogButton(DialogAction.POSITIVE);
        settleOn("Qty 1");
        // asked once: the next one goes straight in
        tapIn("Craft Lager 330ml", R.id.btPlus);
        assertFalse(dialogText().startsWith("Age restricted item"));
        settleOn("Qty 2");

        TimeSegment later = restrictSalesFrom(OrderUtils.now().plusHours(1));
        tapIn("Craft Lager 330ml", R.id.btPlus);
        assertEquals("Not available now\nThis item can only be ordered before " + OrderUtils.TIME_FORMAT.print(later.end)
                + " and from " + OrderUtils.TIME_FORMAT.print(later.start) + ".\nOK\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);
        assertTrue(screen().contains("Qty 2\n€10.00"));

        back();
        settleOn("Desserts");
        tapRow("Desserts");
        settleOn("Tiramisu");
        for (int i = 1; i <= 5; i++) {
            tapIn("Tiramisu", R.id.btPlus);
            settleOn("Qty " + i);
        }
        tapIn("Tiramisu", R.id.btPlus);
        settle(() -> dialogText().endsWith("\nOK\n"));
        assertEquals("Not enough stock\nSorry, there isn't enough of this item in stock.\nOK\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);
        assertTrue(screen().contains("Qty 5\n€27.50"));

        // two versions of the wings: the grid's minus can't tell which one to take
        back();
        settleOn("Sides");
        tapRow("Sides");
        settleOn("Chicken Wings (6)");
        for (String sauce : new String[] {"Barbecue", "Hot buffalo"}) {
            tapIn("Chicken Wings (6)", R.id.btPlus);
            settleOn("Add to order");
            tapRow("Sauce");
            pick(sauce);
            tap(R.id.cbAddToOrder);
            settleOn("Garlic Bread");
        }
        settleOn("Chicken Wings (6)\n€6.50\n-\n2\n");
        tapIn("Chicken Wings (6)", R.id.btMinus);
        assertEquals("Several versions in basket\nThis item is in your basket with different options. Please change it in the basket.\nOK\n", dialogText());
    }

    /** An item's markers, its allergens, and a sold-out item's availability note, each in its dialog. */
    @Test
    public void markerAndAvailabilityDialogs() {
        openMenu("D02 KX21");
        tapRow("Pizzas");
        settleOn("Margherita");
        tap(row("Margherita").findViewById(R.id.llItemSuitabilityMarkers));
        assertEquals("V\nClose\n", dialogText());
        tapDialogButton(DialogAction.NEGATIVE);
        // the item's page shows its allergens apart
        tapIn("Margherita", R.id.btPlus);
        settleOn("Add to order");
        tap(R.id.llItemAllergenMarkers);
        assertEquals("G\nD\nClose\n", dialogText());
        tapDialogButton(DialogAction.NEGATIVE);
        back();
        settleOn("Margherita");

        back();
        settleOn("Desserts");
        tapRow("Desserts");
        settleOn("Ice Cream");
        tapRow("Ice Cream");
        settleOn("Chocolate Ice Cream Tub");
        assertFalse(row("Vanilla Ice Cream Tub").findViewById(R.id.tvAvailabilityInfoIcon).isShown());
        tapIn("Chocolate Ice Cream Tub", R.id.tvAvailabilityInfoIcon);
        assertEquals("Availability\nBack in stock tomorrow\nOK\n", dialogText());
    }

    /** Sets the selected store's window for restricted items to the two hours from the start given. */
    private static TimeSegment restrictSalesFrom(org.joda.time.DateTime start) {
        TimeSegment window = new TimeSegment(start.toString(), start.plusHours(2).toString());
        ReflectionHelpers.setField(AppComponentHolder.getComponent().getStoreDeliveryCache().selectedStore.deliveryRules,
                "restrictedItemSaleTimes", window);
        return window;
    }
}
