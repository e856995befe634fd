/*
 * Checks the basket tab through the helpers of BasketTestCase. Most tests open the menu for a
 * postcode, add items by category and name, open the basket and compare its screen text, whose
 * lines are joined by newlines, with exact expected figures. Because prices, surcharges, discounts
 * and points are matched as whole lines, any change to a row's wording or order breaks these
 * comparisons. Some tests change state directly: the store's restricted sale hours through
 * reflection, the business profile's voucher flag, the server's stock, and the location settings
 * used for the table-order start.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.StartActivity;
import com.garrevio.whitelabel.business.profile.TimeSegment;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.checkout.LoginForCheckoutFragment;
import com.garrevio.whitelabel.fragments.checkout.UserDetailsFragment;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The basket tab's jobs and the main screen's basket badge and item-removed notice. */
public class BasketFragmentTest extends BasketTestCase {

    /** The empty basket, then its lines, delivery, surcharges, discount, totals and points to earn; the tab's badge follows. */
    @Test
    public void basketShowsItsLinesCostsAndPointsToEarn() {
        openMenu("D02 KX21");
        openBasket();
        assertEquals("Your basket is empty\n", screen());
        // An empty basket leaves the tab's badge blank.
        assertEquals("", badge());

        tap(tab(0));
        add("Desserts", "Tiramisu", 5);
        add("Drinks", "Cola 330ml", 2);
        // The badge is €1.50 below the basket's €30.29 total, the amount of the delivery line.
        assertEquals("€28.79", badge());
        openBasket();
        // Worked total: Tiramisu 5 × €5.50 = €27.50, plus Cola 2 × €1.80 = €3.60, gives €31.10.
        // The 10% discount is €3.11, and delivery €1.50, service €0.50 and packaging €0.30 are
        // added, giving €30.29. The 279 points fit ten per euro of the €27.99 left after the
        // discount.
        assertEquals("7 items\n€30.29\nYou will earn 279 Points with this order\n"
                + "-\n5\n+\nTiramisu\n€27.50\n-\n2\n+\nCola 330ml\n€3.60\n"
                + "Delivery\nCollection\nDelivery\n€1.50\nService charge\n€0.50\nDelivery packaging\n€0.30\n"
                + "10% off orders over €30\n - €3.11\n\nApply\n€30.29\nCheckout\n", screen());
        // The cost view must be laid out with a width, not merely present in the hierarchy.
        assertTrue(shownWithWidth(R.id.tvDeliveryMethodCost));
    }

    /** A line's plus and minus change its quantity; a tap opens it on the item screen, whose update shows in the basket; minus at one takes the line away. */
    @Test
    public void linesChangeQuantityAndAreEdited() {
        openMenu("D02 KX21");
        add("Desserts", "Tiramisu", 1);
        add("Drinks", "Cola 330ml", 1);
        openBasket();
        // tapIn taps the given button inside the row that shows the text.
        tapIn("Cola 330ml", R.id.btPlus);
        assertTrue(settleOn("3 items"));
        assertTrue(screen(), screen().contains("-\n2\n+\nCola 330ml\n€3.60\n"));
        // Minus on a line at quantity one takes the line away.
        tapIn("Tiramisu", R.id.btMinus);
        assertTrue(settleOn("2 items"));
        assertFalse(screen(), screen().contains("Tiramisu"));

        // Tapping a line opens it on the item screen in update mode.
        tapRow("Cola 330ml");
        assertTrue(settleOn("Update order"));
        assertEquals("Cola 330ml", title());
        tap(R.id.btPlus);
        tap(R.id.cbAddToOrder);
        assertTrue(settleOn("Checkout"));
        // Three Colas at €1.80 make €5.40, and the €2.30 of delivery, service and packaging brings
        // the total to €7.70.
        assertTrue(screen(), screen().startsWith("3 items\n€7.70\n-\n3\n+\nCola 330ml\n€5.40\n"));

        // Counts the quantity down from three: 2 items, then 1 item (singular), then the empty
        // message. Only the final state is asserted, after the loop.
        for (int left = 2; left >= 0; left--) {
            tapIn("Cola 330ml", R.id.btMinus);
            settleOn(left == 0 ? "Your basket is empty" : left + (left == 1 ? " item\n" : " items\n"));
        }
        assertEquals("Your basket is empty\n", screen());
        assertEquals("", badge());
    }

    /** A voucher typed in the basket goes on it as a deduction, in place of the voucher box. */
    @Test
    public void voucherIsApplied() {
        openMenu("D02 KX21");
        add("Desserts", "Tiramisu", 3);
        openBasket();
        // Surrounding spaces and lowercase are still accepted as the voucher code.
        type(R.id.etVoucher, " welcome5 ");
        tap(R.id.tvApplyVoucher);
        assertTrue(settleOn("€5 off your order"));
        // Three Tiramisu come to €16.50; adding €2.30 of charges and taking off the €5.00 voucher
        // gives €13.80.
        assertTrue(screen(), screen().endsWith("Delivery packaging\n€0.30\n€5 off your order\n-€5.00\n€13.80\nCheckout\n"));
        assertTrue(screen(), screen().startsWith("3 items\n€13.80\n"));
        assertTrue(shownWithWidth(R.id.tvCouponDeductCost));
        assertFalse(screenView().findViewById(R.id.etVoucher).isShown());
    }

    /** The voucher box's refusals: an empty box, an unknown, expired or collection-only code, a basket below the voucher's minimum, a voucher used. */
    @Test
    public void voucherRefusals() {
        openMenu("D02 KX21");
        add("Drinks", "Cola 330ml", 1);
        openBasket();
        tap(R.id.tvApplyVoucher);
        // Apply with an empty box opens no dialog.
        assertEquals("", dialogText());
        // Each pair is a code and the full alert it should bring up, its OK button line included.
        String[][] refusals = {
                {"NOPE", "Voucher not recognised\nWe don't recognise this voucher code. Please check it and try again.\nOK\n"},
                {"SUMMER2020", "Voucher expired\nThis voucher has expired.\nOK\n"},
                {"COLLECT10", "Collection only\nThis voucher is for collection orders only.\nOK\n"},
                {"WELCOME5", "Minimum spend not met\nThis voucher needs a minimum spend of €15.00.\nOK\n"}};
        for (String[] refusal : refusals) {
            type(R.id.etVoucher, refusal[0]);
            tap(R.id.tvApplyVoucher);
            assertEquals(refusal[1], alert());
            tapDialogButton(DialogAction.POSITIVE);
            // A refused code stays in the box for the member to correct.
            assertEquals(refusal[0], ((TextView) screenView().findViewById(R.id.etVoucher)).getText().toString());
        }
        // The refusals leave the total at €4.10: the €1.80 Cola plus €2.30 of charges.
        assertTrue(screen(), screen().endsWith("\nApply\n€4.10\nCheckout\n"));

        // a once-a-device voucher that went on an order is refused afterwards
        logIn();
        add("Desserts", "Tiramisu", 3);
        openBasket();
        tap(R.id.buttonCollection);
        // Collection is chosen first, and the three Tiramisu meet the €15.00 minimum that refused
        // WELCOME5 above.
        settleOn("View location");
        type(R.id.etVoucher, "WELCOME5");
        tap(R.id.tvApplyVoucher);
        settleOn("-€5.00");
        tap(R.id.cbCheckout);
        settleOn("Aoife");
        tap(R.id.cbContinue);
        settleOn("Pay with cash");
        tap(R.id.bPayCash);
        // The points-earned screen marks the order as placed, which is what makes the voucher
        // count as used.
        assertTrue(settleOn("Points earned"));
        tap(tab(0));
        // Runs main-looper tasks queued up to 300 ms ahead before going back to the menu.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        add("Drinks", "Cola 330ml", 1);
        openBasket();
        type(R.id.etVoucher, "WELCOME5");
        tap(R.id.tvApplyVoucher);
        assertEquals("Voucher already used\nThis voucher has already been used on this device.\nOK\n", alert());
        tapDialogButton(DialogAction.POSITIVE);

        // a business without vouchers has no voucher box
        AppComponentHolder.getComponent().getBusinessProfile().hasVouchers = false;
        tapIn("Cola 330ml", R.id.btPlus);
        assertTrue(settleOn("2 items"));
        assertFalse(screenView().findViewById(R.id.etVoucher).isShown());
    }

    /** Collection names the store and offers its location and the store picker; delivery shows its cost again. */
    @Test
    public void deliveryOrCollectionAndTheStore() {
        openMenu("D02 KX21");
        add("Desserts", "Tiramisu", 2);
        openBasket();
        tap(R.id.buttonCollection);
        assertTrue(settleOn("South William Street"));
        assertTrue(screen(), screen().contains("Delivery\nCollection\nRestaurant\nSouth William Street\nView location\nService charge\n€0.50\n\nApply\n€11.50\n"));

        tap(R.id.llViewLocationLayout);
        assertTrue(settleOn("18 South William Street, Dublin 2, D02 KX21"));
        assertEquals("South William Street", title());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        back();
        assertTrue(settleOn("Checkout"));

        tap(R.id.llStorePickerLayout);
        assertTrue(settle(() -> picker() != null));
        String stores = text(picker());
        assertTrue(stores, stores.contains("Restaurants for collection\nSouth William Street (0.9 km)\n"));
        // back closes the picker and leaves the basket as it was
        back();
        assertTrue(settle(() -> picker() == null));
        assertTrue(screen().contains("South William Street"));
        tap(R.id.llStorePickerLayout);
        assertTrue(settle(() -> picker() != null));
        tapStore("Rathmines (1.9 km)");
        assertTrue(settle(() -> picker() == null && screen().contains("Rathmines")));
        assertTrue(screen(), screen().contains("Restaurant\nRathmines\nView location\n"));

        tap(R.id.buttonDelivery);
        assertTrue(settleOn("€2.00"));
        assertTrue(screen(), screen().contains("Delivery\nCollection\nDelivery\n€2.00\nService charge\n€0.50\nDelivery packaging\n€0.30\n"));
        assertFalse(screen().contains("View location"));
    }

    /** A table order asks for its table before checkout; the table chosen from the store's list shows in the basket. */
    @Test
    public void tableIsChosenForATableOrder() {
        // Grants location permission but turns off both providers before the start screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        StartActivity start = launchStart();
        start.findViewById(R.id.cbOrderToYourTable).performClick();
        // Waits for the start screen's store list to be added before reading its RecyclerView.
        settle(() -> start.getSupportFragmentManager().getFragments().size() > 0);
        RecyclerView stores = start.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        stores.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(() -> shadowOf(start).peekNextStartedActivity() != null);
        // The main screen is built from the intent the start screen sent, and stored in main so
        // the helpers act on it.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        settleOn("Pizzas");
        add("Drinks", "Cola 330ml", 1);
        openBasket();
        assertTrue(screen(), screen().contains("Cola 330ml\n€1.80\nRestaurant\nSouth William Street\nView location\nChoose your table\nService charge\n"));
        // A table order shows no delivery or collection picker.
        assertFalse(screenView().findViewById(R.id.llDeliveryPickerLayout).isShown());

        tap(R.id.cbCheckout);
        // Checkout is refused until a table is chosen.
        assertEquals("Table\nPlease choose your table first.\nOK\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);
        tap(R.id.flTableSelector);
        assertTrue(settle(() -> !dialogText().isEmpty()));
        // The table dialog lists the store's tables and a Cancel button.
        assertEquals("Table\nTable 1\nTable 2\nTable 3\nTable 4\nTable 5\nCancel\n", dialogText());
        pick("Table 3");
        assertTrue(screen(), screen().contains("View location\nTable 3\nService charge\n"));
        tap(R.id.cbCheckout);
        // With a table chosen, checkout goes on to the login screen.
        assertTrue(settle(() -> main.pagerAdapter.getCurrentFragment() instanceof LoginForCheckoutFragment));
    }

    /** A member is offered points to spend; a spend shows as a deduction, which can be removed. */
    @Test
    public void pointsAreRedeemedAndRemoved() {
        openMenu("D02 KX21");
        logIn();
        add("Desserts", "Tiramisu", 5);
        openBasket();
        assertTrue(settleOn("You have 250 Points"));
        // With 250 points the member is offered three spends, the largest being all 250.
        assertTrue(screen(), screen().contains("€0.30\nYou have 250 Points\nUse 100\nUse 175\nUse 250\n\nApply\n€29.80\n"));

        tap(R.id.btnOption3);
        assertTrue(settleOn("Points (250)"));
        // Spending 250 points takes €2.50 off, so €29.80 becomes €27.30. Points to earn drop to
        // 250, in line with ten per euro on €25.00 of items.
        assertTrue(screen(), screen().contains("€0.30\nPoints (250)\n- €2.50\n\nApply\n€27.30\n"));
        assertTrue(screen(), screen().startsWith("5 items\n€27.30\nYou will earn 250 Points with this order\n"));
        assertTrue(shownWithWidth(R.id.tvLoyaltyDeductionCost) && shownWithWidth(R.id.btnRemoveLoyalty));

        // Removing the spend brings the offers back and restores the €29.80 total.
        tap(R.id.btnRemoveLoyalty);
        assertTrue(settleOn("Use 250"));
        assertTrue(screen(), screen().endsWith("Use 250\n\nApply\n€29.80\nCheckout\n"));
    }

    /** Points are offered once the basket's total, not its subtotal, reaches the loyalty minimum (€10.00). */
    @Test
    public void pointsNeedTheMinimumBasket() {
        openMenu("D02 KX21");
        logIn();
        add("Desserts", "Tiramisu", 1);
        openBasket();
        tap(R.id.buttonCollection);
        settleOn("View location");
        assertTrue(settleOn("You have 250 Points"));
        // €5.50 of Tiramisu plus the €0.50 service charge gives €6.00, below the minimum, so the
        // balance is shown without spend options.
        assertTrue(screen(), screen().endsWith("€0.50\nYou have 250 Points\n\nApply\n€6.00\nCheckout\n"));

        tap(tab(0));
        settleOn("Sides");
        add("Sides", "Garlic Bread", 1);
        openBasket();
        assertTrue(settleOn("Use 100"));
        // Garlic Bread is €4.00, so the items come to €9.50 and only the €0.50 service charge
        // lifts the total to the €10.00 minimum.
        assertTrue(screen(), screen().startsWith("2 items\n€10.00\n"));
        tap(R.id.btnOption1);
        assertTrue(settleOn("Points (100)"));
        // 100 points take €1.00 off the €10.00 total.
        assertTrue(screen(), screen().endsWith("€0.50\nPoints (100)\n- €1.00\n\nApply\n€9.00\nCheckout\n"));
    }

    /** A removable surcharge is toggled off and on; items outside their sale hours are removed at checkout. */
    @Test
    public void surchargeIsToggledAndRestrictedItemsRemoved() {
        openMenu("D02 KX21");
        // The window starts an hour ago and lasts two hours, so restricted items can be added now.
        restrictSalesFrom(OrderUtils.now().minusHours(1));
        tapRow("Drinks");
        settleOn("Cola 330ml");
        tapIn("Craft Lager 330ml", R.id.btPlus);
        // Adding the restricted lager first needs a dialog confirmed.
        tapDialogButton(DialogAction.POSITIVE);
        settleOn("Qty 1");
        back();
        settleOn("Offers");
        add("Desserts", "Tiramisu", 2);
        openBasket();
        // €11.00 of Tiramisu plus €2.30 of charges leaves €5.00 for the lager in the €18.30 total.
        assertTrue(screen(), screen().startsWith("3 items\n€18.30\n"));

        tapRow("Service charge");
        assertTrue(settleOn("€17.80"));
        // A removed surcharge stays listed, with its amount struck through.
        assertTrue(row("Service charge").<TextView>findViewById(R.id.tvAmount).getPaint().isStrikeThruText());
        tapRow("Service charge");
        assertTrue(settleOn("€18.30"));
        assertFalse(row("Service charge").<TextView>findViewById(R.id.tvAmount).getPaint().isStrikeThruText());
        // the delivery packaging can't be taken off
        tapRow("Delivery packaging");
        assertTrue(screen().contains("€0.30\n"));

        // Moves the window to start an hour from now, so the lager is outside its hours at
        // checkout.
        TimeSegment later = restrictSalesFrom(OrderUtils.now().plusHours(1));
        tap(R.id.cbCheckout);
        assertEquals("Not available now\nSome items in your basket can only be ordered between " + OrderUtils.TIME_FORMAT.print(later.start)
                + " and " + OrderUtils.TIME_FORMAT.print(later.end) + ". Remove them?\nCancel\nRemove\n", dialogText());
        // Remove is the dialog's positive action.
        tapDialogButton(DialogAction.POSITIVE);
        assertTrue(settleOn("2 items"));
        assertFalse(screen().contains("Craft Lager"));
        tap(R.id.cbCheckout);
        assertTrue(settle(() -> main.pagerAdapter.getCurrentFragment() instanceof LoginForCheckoutFragment));
    }

    /** A delivery the store can't make offers collection from it, or a new search. */
    @Test
    public void storeThatCantDeliverOffersCollectionOrANewSearch() {
        // For this postcode the store found charges €3.00 for delivery.
        openMenu("D12 E6F3");
        add("Desserts", "Tiramisu", 3);
        openBasket();
        assertTrue(screen(), screen().contains("Delivery\n€3.00\n"));
        // collection from the store further away, which doesn't deliver this far, then delivery again
        tap(R.id.buttonCollection);
        settleOn("Rathmines");
        tap(R.id.llStorePickerLayout);
        settle(() -> picker() != null);
        // Switches to the farther store, which doesn't deliver this far, then back to delivery.
        tapStore("South William Street (3.5 km)");
        settle(() -> picker() == null && screen().contains("South William Street"));
        tap(R.id.buttonDelivery);
        assertTrue(settleOn("Delivery packaging"));

        tap(R.id.cbCheckout);
        assertEquals("South William Street can't deliver to you\nStart a new search, or collect your order from this restaurant.\nNew search\nUse collection\n", dialogText());
        // The dialog's choices are views of its own, found by id rather than as dialog actions.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnUseCollection));
        assertTrue(settleOn("View location"));
        assertTrue(screen(), screen().contains("Restaurant\nSouth William Street\n"));

        tap(R.id.buttonDelivery);
        settleOn("Delivery packaging");
        tap(R.id.cbCheckout);
        // New search finishes the main screen and starts the start screen again.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnNewSearch));
        assertTrue(main.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Checkout opens the login screen for a guest and the customer details for a member. */
    @Test
    public void checkoutOpensLoginOrCustomerDetails() {
        openMenu("D02 KX21");
        add("Drinks", "Cola 330ml", 1);
        openBasket();
        tap(R.id.cbCheckout);
        // A guest checking out gets the login screen, which offers guest checkout.
        assertTrue(settle(() -> main.pagerAdapter.getCurrentFragment() instanceof LoginForCheckoutFragment));
        assertTrue(screen(), screen().contains("Continue as guest\n"));
        assertEquals("Log in", title());

        // logging in on the account tab takes the checkout back to the basket
        logIn();
        // After logIn main is a new screen, and the basket is opened on it.
        openBasket();
        assertTrue(settleOn("Checkout"));
        tap(R.id.cbCheckout);
        assertTrue(settle(() -> main.pagerAdapter.getCurrentFragment() instanceof UserDetailsFragment));
        assertTrue(settleOn("Aoife"));
    }

    /** A line the server takes out of the basket is told of, and the basket tab opens. */
    @Test
    public void removedItemIsToldOf() {
        openMenu("D02 KX21");
        add("Desserts", "Tiramisu", 2);
        // the kitchen runs low: the next basket answer leaves the tiramisu out
        server.setStock(4001, 1);
        tapRow("Drinks");
        settleOn("Cola 330ml");
        // The plus tap makes the server answer the basket again, leaving the Tiramisu out.
        tapIn("Cola 330ml", R.id.btPlus);
        // The alert is already up without waiting, and the basket tab is current once it settles.
        assertEquals("Basket changed\nSome items are no longer available and were removed from your basket.\nOK\n", alert());
        assertTrue(settleOn("Checkout"));
        assertTrue(main.pagerAdapter.getCurrentFragment() instanceof BasketFragment);
        // Only the Cola is left: €1.80 plus €2.30 of charges comes to €4.10.
        assertTrue(screen(), screen().startsWith("1 item\n€4.10\n-\n1\n+\nCola 330ml\n"));
    }

    /** Whether the view shows, laid out with a width. */
    private boolean shownWithWidth(int id) {
        // A view that is shown but laid out with zero width fails this check.
        View view = screenView().findViewById(id);
        return view.isShown() && view.getWidth() > 0;
    }

    /** The store picker's screen, open over the main screen, or null. */
    private View picker() {
        // Returns null once the picker is closed, which lets settle wait for it to open or close.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StorePickerFragment) return fragment.getView();
        }
        return null;
    }

    /**
     * Scans only the rows the RecyclerView has laid out; a label in none of them fails with the
     * picker's text.
     */
    private void tapStore(String label) {
        RecyclerView stores = picker().findViewById(R.id.recyclerView);
        for (int i = 0; i < stores.getChildCount(); i++) {
            if (text(stores.getChildAt(i)).contains(label)) {
                tap(stores.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + text(picker()));
    }

    /** Sets the selected store's window for restricted items to the two hours from the start given. */
    private static TimeSegment restrictSalesFrom(org.joda.time.DateTime start) {
        // The window runs from the start given to two hours later, passed as ISO strings from
        // Joda's toString.
        TimeSegment window = new TimeSegment(start.toString(), start.plusHours(2).toString());
        // Writes the field by reflection on the selected store's delivery rules, so the change
        // lasts until another call sets it again.
        ReflectionHelpers.setField(AppComponentHolder.getComponent().getStoreDeliveryCache().selectedStore.deliveryRules,
                "restrictedItemSaleTimes", window);
        return window;
    }
}
