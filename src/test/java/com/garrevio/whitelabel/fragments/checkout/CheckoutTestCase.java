package com.garrevio.whitelabel.fragments.checkout;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketTestCase;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout as a user reaches it: the store found for a postcode, tiramisus added on the menu, then
 * the basket tab's Checkout button. Checkout runs in the basket tab.
 */
public abstract class CheckoutTestCase extends BasketTestCase {

    /** Finds the store for the postcode, adds this many tiramisus (€5.50 each) and opens checkout. */
    protected void openCheckout(String postcode, int tiramisus) {
        openMenu(postcode);
        add("Desserts", "Tiramisu", tiramisus);
        checkoutFromBasket();
    }

    /** Opens the basket tab and taps its Checkout button. */
    protected void checkoutFromBasket() {
        openBasket();
        tap(R.id.cbCheckout);
    }

    /** Logs the seed member in on the checkout's login screen, which goes on to the member's details. */
    protected void logInAtCheckout() {
        assertTrue(screen(), shows(LoginForCheckoutFragment.class, "Continue as guest"));
        type(R.id.etEmailLoginForCheckout, "demo@example.com");
        type(R.id.etPasswordLoginForCheckout, "password1");
        tap(R.id.cbLogin);
        assertTrue(screen(), shows(UserDetailsFragment.class, "Aoife"));
    }

    /** From the customer details, on to time and payment with this delivery address typed. */
    protected void deliverTo(String line1, String town, String postcode) {
        tap(R.id.cbContinue);
        assertTrue(screen(), shows(DeliveryAddressFragment.class, "Use my billing address"));
        typeAddress(line1, town, postcode);
        tap(R.id.cbContinueToOrder);
        assertTrue(screen() + dialogText(), settle(() -> current() instanceof OrderTimeFragment && !((OrderTimeFragment) current()).isLoadingTimeSlots()));
    }

    protected void typeAddress(String line1, String town, String postcode) {
        type(R.id.etAddress1, line1);
        type(R.id.etTown, town);
        type(R.id.etPostCode, postcode);
    }

    protected BaseTabFragment current() {
        return main.pagerAdapter.getCurrentFragment();
    }

    /** Waits until the shown tab holds a screen of the class that shows the text. */
    protected boolean shows(Class<?> screenClass, String text) {
        return settle(() -> screenClass.isInstance(current()) && screen().contains(text));
    }

    /** Runs the app task by task until the shown tab holds a screen of the class (10 s at most), for a screen that closes by itself. */
    protected boolean passesThrough(Class<?> screenClass) {
        for (int i = 0; i < 200; i++) {
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                ShadowLooper.shadowMainLooper().runOneTask();
                if (screenClass.isInstance(current())) return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    protected String field(int id) {
        return ((TextView) screenView().findViewById(id)).getText().toString();
    }

    /** The stand-in server's data of one store, which a test changes as the business would. */
    protected JsonObject store(int id) {
        Map<Integer, JsonObject> stores = ReflectionHelpers.getField(server, "stores");
        return stores.get(id);
    }

    /** The stand-in server's seed data. */
    protected JsonObject seed() {
        return ReflectionHelpers.getField(server, "seed");
    }

    /** Taps the first row of the dialog shown that shows the text, scrolling its list down to it. */
    protected static void tapInDialog(String label) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View found = find(root, label);
        RecyclerView list = found == null ? findList(root) : null;
        for (int i = 0; i < 100 && found == null && list != null; i++) {
            list.scrollBy(0, 400);
            found = find(list, label);
        }
        if (found == null) throw new AssertionError("no " + label + " in:\n" + dialogText());
        while (!found.isClickable()) found = (View) found.getParent();
        tap(found);
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(label)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
