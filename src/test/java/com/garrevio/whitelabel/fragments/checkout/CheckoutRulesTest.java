package com.garrevio.whitelabel.fragments.checkout;

import android.graphics.drawable.ColorDrawable;

import com.afollestad.materialdialogs.DialogAction;
import com.connect5media.dimaggios.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules checkout rests on: the delivery address's store and minimum spend, a full slot, an incomplete form. */
public class CheckoutRulesTest extends CheckoutTestCase {

    /** With a basket below the minimum spend: an address that another store serves is refused, then the minimum spend of the basket's store. */
    @Test
    public void deliveryAddressMustSuitTheBasket() {
        openCheckout("D02 KX21", 1);
        logInAtCheckout();
        tap(R.id.cbContinue);
        assertTrue(shows(DeliveryAddressFragment.class, "Use my billing address"));
        typeAddress("14 Leinster Road", "Dublin 6", "D06 T2X5");
        tap(R.id.cbContinueToOrder);
        assertTrue(settle(() -> dialogText().startsWith("Different store\n")));
        assertEquals("Different store\nYour chosen restaurant doesn't deliver to this address. Please choose another address.\nOK\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);

        typeAddress("40 Merrion Square South", "Dublin 2", "D02 R590");
        tap(R.id.cbContinueToOrder);
        assertTrue(settle(() -> dialogText().startsWith("Delivery details changed\n")));
        assertEquals("Delivery details changed\nThe restaurant delivering to this address has a minimum spend of €10.00.\nOK\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);
        assertTrue(current() instanceof DeliveryAddressFragment);
    }

    /** A slot that fills up before the order is placed is refused; the times are fetched again, and none is left to choose. */
    @Test
    public void fullSlotIsRefused() {
        openCheckout("D02 KX21", 2);
        logInAtCheckout();
        deliverTo("40 Merrion Square South", "Dublin 2", "D02 R590");
        assertTrue(shows(OrderTimeFragment.class, " (ASAP)\n"));
        seed().addProperty("slotCapacity", 0);
        tap(R.id.bPayCash);
        assertTrue(settle(() -> dialogText().startsWith("Time no longer available\n")));
        assertEquals("Time no longer available\nThe time you chose is no longer available. Please choose another.\nOK\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);
        assertTrue(screen(), shows(OrderTimeFragment.class, "Delivery time\nChoose a time\n"));
        tap(R.id.bPayCash);
        assertEquals("No time chosen\nPlease choose a time for your order.\nOK\n", dialogText());
    }

    /** Continuing with empty customer details marks the missing fields and stays on the form. */
    @Test
    public void emptyDetailsAreMarked() {
        openCheckout("D02 KX21", 2);
        assertTrue(shows(LoginForCheckoutFragment.class, "Continue as guest"));
        tap(R.id.btnContinueAsGuest);
        assertTrue(shows(UserDetailsFragment.class, "Register an account"));
        tap(R.id.cbContinue);
        assertEquals("Missing details\nPlease fill in all the highlighted fields.\nOK\n", dialogText());
        assertTrue(screenView().findViewById(R.id.etFirstName).getBackground() instanceof ColorDrawable);
        assertTrue(screenView().findViewById(R.id.rootEnterAddress).isShown());
        tapDialogButton(DialogAction.POSITIVE);
        assertTrue(current() instanceof UserDetailsFragment);
    }
}
