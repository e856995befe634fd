package com.garrevio.whitelabel.fragments.pastorders;

import android.view.View;
import android.widget.EditText;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.account.AccountFragment;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationDialog;
import com.garrevio.whitelabel.fragments.menu.MenuTestCase;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.orders.UCCreateSourceOrder;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pusher.client.Pusher;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import javax.inject.Provider;

/**
 * Order, tracking and push jobs start from an order the member placed: the app opened from the
 * start screen, the member logged in on the account tab, three garlic breads added on the menu and
 * the order paid in cash for delivery to the member's address.
 */
public abstract class OrdersTestCase extends MenuTestCase {

    /** The driver dialog and the Pusher channels live in process-wide fields; each test is a new process. */
    @Before
    public void resetTracking() {
        ReflectionHelpers.setStaticField(DriverLocationDialog.class, "sharedInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(Pusher.class, "CHANNELS").clear();
    }

    /** Opens the main screen, logs the seed member in and places the order. */
    protected void placeOrder() {
        openMenu("D02 KX21");
        tapTab(main.pagerAdapter.accountTab);
        type(R.id.etEmailLoginForAccount, "demo@example.com");
        type(R.id.etPasswordLoginForAccount, "password1");
        tap(R.id.cbLogin);
        settle(() -> account() instanceof AccountFragment && screen().contains("Aoife"));
        orderAgain();
    }

    /** Adds three garlic breads on the menu and pays in cash. */
    protected void orderAgain() {
        tapTab(0);
        tapRow("Sides");
        settleOn("Garlic Bread");
        for (int i = 1; i <= 3; i++) {
            tapIn("Garlic Bread", R.id.btPlus);
            settleOn("Garlic Bread\n€4.00\n-\n" + i + "\n");
        }
        back();
        payWithCash();
    }

    /** Checkout: the member's address for delivery, as soon as possible, cash. */
    private void payWithCash() {
        Object component = AppComponentHolder.getComponent();
        UCBasketSetAddress.Request delivery = new UCBasketSetAddress.Request();
        delivery.deliveryAddressLine1 = "12 Grafton Street";
        delivery.deliveryTown = "Dublin 2";
        delivery.deliveryPostcode = "D02 X285";
        boolean[] done = new boolean[1];
        ReflectionHelpers.<Provider<UCBasketSetAddress>>getField(component, "ucBasketSetAddressProvider").get()
                .execute(delivery).subscribe(b -> done[0] = true, true, null);
        settle(() -> done[0]);
        UCCreateSourceOrder.Request request = new UCCreateSourceOrder.Request();
        request.paymentGateway = "cash";
        request.asap = true;
        done[0] = false;
        ReflectionHelpers.<Provider<UCCreateSourceOrder>>getField(component, "ucCreateSourceOrderProvider").get()
                .execute(request).subscribe(r -> done[0] = true, true, null);
        settle(() -> done[0]);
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

    protected void tapTab(int tab) {
        tap(((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(tab));
        settle(() -> main.pagerAdapter.getFragment(tab).getView() != null);
    }

    protected void type(int id, String value) {
        ((EditText) screenView().findViewById(id)).setText(value);
    }

    /** Taps a button (by id) of the dialog shown. */
    protected static void tapInDialog(int id) {
        View button = ShadowDialog.getLatestDialog().findViewById(id);
        tap(button);
    }

    /** The stand-in server's orders, to let time pass for them. */
    protected java.util.List<?> serverOrders() {
        return ReflectionHelpers.getField(server, "orders");
    }
}
