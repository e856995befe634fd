package com.garrevio.whitelabel.fragments.pastorders;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.checkout.CheckoutTestCase;
import com.garrevio.whitelabel.fragments.checkout.UserDetailsFragment;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationDialog;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.pusher.client.Pusher;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/**
 * Order, tracking and push jobs start from an order the member placed: the app opened from the
 * start screen, the member logged in on the account tab, two tiramisus added on the menu, and the
 * basket checked out for delivery to the member's address and paid in cash.
 */
public abstract class OrdersTestCase extends CheckoutTestCase {

    /** The driver dialog and the Pusher channels live in process-wide fields; each test is a new process. */
    @Before
    public void resetTracking() {
        ReflectionHelpers.setStaticField(DriverLocationDialog.class, "sharedInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(Pusher.class, "CHANNELS").clear();
    }

    /** Opens the main screen, logs the seed member in and places the order. */
    protected void placeOrder() {
        openMenu("D02 KX21");
        logIn();
        orderAgain();
    }

    /** From the menu tab: two tiramisus, checkout, delivery to the member's address, cash; back to the emptied basket. */
    protected void orderAgain() {
        tapTab(0);
        settleOn("Desserts");
        add("Desserts", "Tiramisu", 2);
        checkoutFromBasket();
        assertTrue(screen(), shows(UserDetailsFragment.class, "Log out"));
        deliverTo("12 Grafton Street", "Dublin 2", "D02 X285");
        tap(R.id.bPayCash);
        assertTrue(screen() + dialogText(), shows(OrderCompleteFragment.class, "Rate our app"));
        back();
    }

    /** Opens My orders from the account tab and waits for the list. */
    protected void openMyOrders() {
        tapTab(main.pagerAdapter.accountTab);
        tap(R.id.btnMyOrders);
        settleOn("South William Street");
    }

    protected BaseTabFragment account() {
        return main.pagerAdapter.getFragment(main.pagerAdapter.accountTab);
    }

    protected void tapTab(int index) {
        tap(tab(index));
        settle(() -> main.pagerAdapter.getFragment(index).getView() != null);
    }

    /** Taps a button (by id) of the dialog shown. */
    protected static void tapInDialog(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** The stand-in server's orders, to let time pass for them. */
    protected List<?> serverOrders() {
        return ReflectionHelpers.getField(server, "orders");
    }
}
