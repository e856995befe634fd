package com.garrevio.whitelabel.fragments.pastorders;

import com.afollestad.materialdialogs.DialogAction;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Past orders, an order's details or its options, repeat an order. */
public class PastOrdersTest extends OrdersTestCase {

    /** The placed order is listed; a second order shows too, in the list left open (fetched again as the history changes). */
    @Test
    public void myOrdersListsThePlacedOrders() {
        placeOrder();
        openMyOrders();
        assertEquals("My Orders", title());
        assertTrue(screen(), screen().matches("[^\n]+\n€13.30\nSouth William Street\n"));

        orderAgain();
        tapTab(main.pagerAdapter.accountTab);
        assertTrue(screen(), settle(() -> screen().matches("([^\n]+\n€13.30\nSouth William Street\n){2}")));
        assertTrue(account() instanceof MyOrdersFragment);
    }

    /** An order on its way offers the driver or the order; the order shows its lines, costs and address. */
    @Test
    public void anOrderOnItsWayShowsItsDetails() {
        placeOrder();
        openMyOrders();
        tapRow("South William Street");
        assertEquals("View driver location\nView order\n", dialogText());
        tapInDialog(R.id.btnViewOrder);
        assertTrue(settleOn("Repeat order"));
        String details = screen();
        assertTrue(details, details.startsWith("5001\nenRoute\n"));
        assertTrue(details, details.contains("\nPoints earned:\n110\nDelivery address\nAoife Byrne\n12 Grafton Street\nDublin 2\nD02 X285\n"
                + "2\nTiramisu\n€11.00\nService charge\n€0.50\nDelivery packaging\n€0.30\nDelivery ("));
        assertTrue(details, details.endsWith(", Dublin 2)\n€1.50\n€13.30\nRepeat order\n"));
        assertFalse(details, details.contains("Table"));
    }

    /** An order added to the basket merges with its lines; repeated into a cleared basket it replaces them. */
    @Test
    public void repeatingAnOrderRefillsTheBasket() {
        placeOrder();
        tapTab(0);
        settleOn("Desserts");
        add("Desserts", "Tiramisu", 1);
        openMyOrders();
        repeat(DialogAction.NEGATIVE);
        tapTab(1);
        assertTrue(screen(), settleOn("3 items\n€18.80\n"));

        tapTab(main.pagerAdapter.accountTab);
        repeat(DialogAction.POSITIVE);
        tapTab(1);
        assertTrue(screen(), settleOn("2 items\n€13.30\n"));
        assertTrue(screen(), screen().contains("\n2\n+\nTiramisu\n€11.00\n"));
    }

    /** Opens the order from the list, repeats it with the dialog's choice and waits for the list again. */
    private void repeat(DialogAction choice) {
        tapRow("South William Street");
        tapInDialog(R.id.btnViewOrder);
        settleOn("Repeat order");
        tap(R.id.btRepeatOrder);
        assertEquals("Repeat order\nYour basket already has items. Clear it first, or add this order to it?\nAdd to basket\nClear basket\n", dialogText());
        tapDialogButton(choice);
        assertTrue(settle(() -> account() instanceof MyOrdersFragment));
    }

    /** A delivered order opens its details at once; with menu groups, an order from another group can't be repeated. */
    @Test
    public void detailsAndRepeatRules() {
        placeOrder();
        for (Object order : serverOrders()) ReflectionHelpers.setField(order, "paidAt", System.currentTimeMillis() - 3_600_000);
        AppComponentHolder.getComponent().getBusinessProfile().useMenuGroups = true;
        Map<Integer, JsonObject> stores = ReflectionHelpers.getField(server, "stores");
        stores.get(101).getAsJsonObject("profile").addProperty("menu_group_id", 2);

        openMyOrders();
        tapRow("South William Street");
        assertTrue(settleOn("5001"));
        assertTrue(screen(), screen().startsWith("5001\ndelivered\n"));
        assertTrue(screen(), screen().endsWith("€13.30\nThis order is from another restaurant's menu and can't be repeated here.\nSouth William Street, D02 KX21\n"));
    }
}
