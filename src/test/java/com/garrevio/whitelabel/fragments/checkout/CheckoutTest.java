package com.garrevio.whitelabel.fragments.checkout;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.fragments.ForgetPasswordFragment;
import com.garrevio.whitelabel.fragments.account.AccountFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment;

import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout, from the basket tab's Checkout button to the completed order. */
public class CheckoutTest extends CheckoutTestCase {

    private String address() {
        return field(R.id.etAddress1) + "|" + field(R.id.etAddress2) + "|" + field(R.id.etTown) + "|" + field(R.id.etPostCode);
    }

    /** Picks the list entry at the index in the choice dialog shown, confirms it and answers its label. */
    private static String choose(int index) {
        String label = ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems().get(index).toString();
        pick(label);
        tapDialogButton(DialogAction.POSITIVE);
        return label;
    }

    private void payCash() {
        tap(R.id.bPayCash);
        assertTrue(screen() + dialogText(), shows(OrderCompleteFragment.class, "Rate our app"));
    }

    /** Checkout starts on the login screen; the member logs in there and goes on to their own details. */
    @Test
    public void logInBeforeCheckout() {
        openCheckout("D02 KX21", 2);
        assertTrue(shows(LoginForCheckoutFragment.class, "Log in"));
        assertEquals("Log in", title());
        assertTrue(screen(), screen().startsWith("Guest checkout\nNo account needed: just enter your details.\nContinue as guest\n"));
        logInAtCheckout();
        assertEquals("Aoife|Byrne", field(R.id.etFirstName) + "|" + field(R.id.etLastName));
        assertEquals("12 Grafton Street||Dublin 2|D02 X285", address());
        assertEquals("Ireland", field(R.id.etCountry));
        assertEquals("demo@example.com", field(R.id.etEmailCheckoutUserDetails));
        assertTrue(screen().startsWith("Log out\n"));
        assertFalse(screen().contains("Register an account"));
    }

    /** A Facebook login goes back to the basket as a member; checkout then opens that member's details. */
    @Test
    public void facebookLoginBeforeCheckout() {
        openCheckout("D02 KX21", 2);
        assertTrue(shows(LoginForCheckoutFragment.class, "Log in with Facebook"));
        tap(R.id.fbLoginButton);
        assertTrue(settle(() -> current() instanceof BasketFragment && screen().contains("Checkout")));
        tap(R.id.cbCheckout);
        assertTrue(screen(), shows(UserDetailsFragment.class, "Log out"));
        assertEquals("Facebook", field(R.id.etFirstName));
    }

    /** A forgotten password is reset with the e-mailed code, which logs the member in and goes on to their details. */
    @Test
    public void forgottenPasswordAtCheckout() {
        openCheckout("D02 KX21", 2);
        assertTrue(shows(LoginForCheckoutFragment.class, "Forgot your password?"));
        type(R.id.etEmailLoginForCheckout, "demo@example.com");
        tap(R.id.tvForgotPassword);
        assertTrue(shows(ForgetPasswordFragment.class, "demo@example.com"));
        type(R.id.etResetCode, server.getPasswordResetCode("demo@example.com"));
        type(R.id.etNewPassword, "fresh4567");
        type(R.id.etVerifyPassword, "fresh4567");
        tap(R.id.btnResetPassword);
        assertTrue(screen(), shows(UserDetailsFragment.class, "Log out"));
        assertEquals("Aoife", field(R.id.etFirstName));
    }

    /**
     * A guest finds the address by postcode, picks the country and registers; the next screen
     * offers that address as the billing address, and the account tab shows the new member.
     */
    @Test
    public void guestDetailsWithAddressFinderAndRegistration() {
        openCheckout("D02 KX21", 2);
        assertTrue(shows(LoginForCheckoutFragment.class, "Continue as guest"));
        tap(R.id.btnContinueAsGuest);
        assertTrue(shows(UserDetailsFragment.class, "Register an account"));
        assertEquals("United Kingdom", field(R.id.etCountry));
        type(R.id.etFirstName, "Sean");
        type(R.id.etLastName, "Murphy");
        type(R.id.etAddressFinderPostcode, "d02 r590");
        tap(R.id.btnAddressFinderSearch);
        assertTrue(settle(() -> dialogText().equals("40 Merrion Square South,\nDublin\nCancel\n")));
        tapInDialog("40 Merrion Square South");
        assertEquals("40 Merrion Square South|Dublin|Dublin 2|D02 R590", address());
        assertTrue(screenView().findViewById(R.id.rootEnterAddress).isShown());
        tap(R.id.etCountry);
        tapInDialog("Ireland");
        assertEquals("Ireland", field(R.id.etCountry));
        type(R.id.etTelephone, "087 555 0123");
        type(R.id.etEmailCheckoutUserDetails, "sean@example.com");
        tap(R.id.tvRegister);
        type(R.id.etPasswordCheckoutUserDetails, "secret123");
        type(R.id.etVerifyPasswordCheckoutUserDetails, "secret123");
        tap(R.id.cbContinue);

        assertTrue(screen(), shows(DeliveryAddressFragment.class, "Use my billing address"));
        assertEquals("Delivery address", title());
        tap(R.id.cbUseBilling);
        assertEquals("40 Merrion Square South|Dublin|Dublin 2|D02 R590", address());
        tap(tab(main.pagerAdapter.accountTab));
        assertTrue(screen(), shows(AccountFragment.class, "Sean Murphy\nsean@example.com"));
    }

    /** Logging out on the details screen empties the form and offers registration again. */
    @Test
    public void logOutOnTheDetailsScreen() {
        openCheckout("D02 KX21", 2);
        logInAtCheckout();
        tap(R.id.cbLogout);
        assertTrue(screen(), settle(() -> screen().contains("Register an account") && field(R.id.etFirstName).isEmpty()));
        assertTrue(current() instanceof UserDetailsFragment);
        assertFalse(screen().contains("Log out"));
        assertEquals("||||United Kingdom", address() + "|" + field(R.id.etCountry));
        tap(tab(main.pagerAdapter.accountTab));
        assertTrue(shows(LoginForAccountFragment.class, "Log in"));
    }

    /**
     * A saved address, the current location and a found address fill the form in turn; the
     * found one is farther away, so its delivery cost is shown for the user to accept, and the
     * time screen's total then includes it.
     */
    @Test
    public void deliveryAddressChoices() {
        openCheckout("D06 E9W3", 3);
        logInAtCheckout();
        tap(R.id.cbContinue);
        assertTrue(shows(DeliveryAddressFragment.class, "Use a saved address"));
        tap(R.id.cbUseSavedAddress);
        assertTrue(settle(() -> dialogText().startsWith("12 Grafton Street")));
        tapInDialog("12 Grafton Street");
        assertEquals("12 Grafton Street||Dublin 2|D02 X285", address());

        Address here = new Address(Locale.UK);
        here.setAddressLine(0, "61 Ranelagh Road");
        here.setAddressLine(1, "Ranelagh");
        here.setLocality("Dublin 6");
        here.setPostalCode("D06 P8K1");
        Geocoder geocoder = ReflectionHelpers.getField(((DeliveryAddressFragment) current()).geocoder, "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(here));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(53.3186);
        fix.setLongitude(-6.2566);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        tap(R.id.cbUseCurrent);
        assertTrue(settle(() -> address().equals("61 Ranelagh Road|Ranelagh|Dublin 6|D06 P8K1")));

        tap(R.id.btnAddressFinder);
        type(R.id.etAddressFinderPostcode, "D6W C3H9");
        tap(R.id.btnAddressFinderSearch);
        assertTrue(settle(() -> dialogText().startsWith("22 Terenure Road East")));
        tapInDialog("22 Terenure Road East");
        assertEquals("22 Terenure Road East|Dublin|Dublin 6W|D6W C3H9", address());
        tap(R.id.cbContinueToOrder);
        assertTrue(settle(() -> dialogText().startsWith("Delivery details changed\n")));
        assertEquals("Delivery details changed\nThe restaurant delivering to this address charges €3.00 for delivery.\nOK\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);
        assertTrue(screen(), shows(OrderTimeFragment.class, "3 items\n€20.30\n"));
    }

    /** A guest's details, just sent, fill the delivery address through "Use my billing address". */
    @Test
    public void guestUsesBillingAddress() {
        openCheckout("D02 KX21", 3);
        tap(R.id.btnContinueAsGuest);
        assertTrue(shows(UserDetailsFragment.class, "Register an account"));
        tap(R.id.btnEnterAddress);
        type(R.id.etFirstName, "Niamh");
        type(R.id.etLastName, "Kelly");
        type(R.id.etAddress2, "9 Talbot Street");
        typeAddress("Apartment 4", "Dublin 1", "D01 K7W3");
        type(R.id.etTelephone, "087 555 0144");
        type(R.id.etEmailCheckoutUserDetails, "niamh@example.com");
        tap(R.id.cbContinue);
        assertTrue(screen() + dialogText(), shows(DeliveryAddressFragment.class, "Use my billing address"));
        tap(R.id.cbUseBilling);
        assertEquals("Apartment 4|9 Talbot Street|Dublin 1|D01 K7W3", address());
        tap(R.id.cbContinueToOrder);
        assertTrue(screen() + dialogText(), shows(OrderTimeFragment.class, "3 items"));
    }

    /** The store's time slots start with ASAP; a later slot is chosen and the cash order is placed for it. */
    @Test
    public void cashOrderForAChosenTime() {
        openCheckout("D02 KX21", 2);
        logInAtCheckout();
        deliverTo("40 Merrion Square South", "Dublin 2", "D02 R590");
        assertTrue(shows(OrderTimeFragment.class, " (ASAP)\n"));
        assertEquals("Time and payment", title());
        String screen = screen();
        assertTrue(screen, screen.startsWith("2 items\n€13.30\nDelivery time\n"));
        assertTrue(screen, screen.contains("Pay by card (+€0.25)\nPayPal\nPay with PayPal (+€0.35)\nPay with cash\n"));
        tap(R.id.llTimePeriod);
        List<CharSequence> slots = ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems();
        assertEquals(field(R.id.tvTimePeriod), slots.get(0).toString());
        assertTrue(slots.get(0) + "", slots.get(0).toString().matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d \\(ASAP\\)"));
        String later = choose(2);
        assertEquals(later, field(R.id.tvTimePeriod));
        payCash();
        assertTrue(screen(), screen().startsWith(later.substring(0, 5) + "\n2\nTiramisu\n"));
    }

    /** Ordering for the next working days, another day and a time on it are chosen, and the order is placed for them. */
    @Test
    public void orderForAnotherDay() {
        seed().getAsJsonObject("business").addProperty("order_time_model", "next_working_days");
        openCheckout("D06 E9W3", 3);
        logInAtCheckout();
        deliverTo("14 Leinster Road", "Dublin 6", "D06 T2X5");
        assertTrue(screen(), screen().contains("Delivery date and time\n"));
        tap(R.id.llDatePicker);
        String day = choose(1);
        assertEquals(day, field(R.id.tvSelectedDate));
        tap(R.id.llTimePeriod);
        String time = choose(2);
        payCash();
        String date = DateTimeFormat.mediumDate().print(DateTimeFormat.longDate().parseLocalDate(day));
        assertTrue(screen(), screen().startsWith(date + " " + time.substring(0, 5) + "\n"));
    }

    /** A basket that points pay in full offers only the points button, and the order completes without payment. */
    @Test
    public void payWithPoints() {
        seed().getAsJsonObject("loyalty").addProperty("pointValue", 0.1);
        openCheckout("D02 KX21", 2);
        logInAtCheckout();
        back();
        settleOn("Use 110");
        tap(R.id.buttonCollection);
        settleOn("South William Street");
        tapRow("Service charge");
        settleOn("€11.00\nCheckout");
        tap(R.id.btnOption3);
        settleOn("Points (110)");
        tap(R.id.cbCheckout);
        assertTrue(shows(UserDetailsFragment.class, "Log out"));
        tap(R.id.cbContinue);
        // the times have come: a payment asked for while they load waits for them
        assertTrue(screen(), shows(OrderTimeFragment.class, " (ASAP)\n"));
        assertTrue(screen(), screen().contains("Pay with Points"));
        assertTrue(screen(), screen().startsWith("2 items\n€0.00\nCollection time\n"));
        assertFalse(screen().contains("Pay with cash"));
        tap(R.id.bPayLoyaltyPoints);
        assertTrue(screen(), shows(OrderCompleteFragment.class, "Rate our app"));
        assertTrue(screen(), screen().contains("Points (110)\n- €11.00\n€0.00\n"));
    }

    /**
     * The completed order lists its lines, surcharges, delivery, the points earned and the
     * total; rating opens the app's store page; back shows the emptied basket.
     */
    @Test
    public void completedOrder() {
        openCheckout("D02 KX21", 2);
        logInAtCheckout();
        deliverTo("40 Merrion Square South", "Dublin 2", "D02 R590");
        payCash();
        assertEquals("Order placed", title());
        assertTrue(screen(), screen().matches("\\d\\d:\\d\\d\n2\nTiramisu\n€11.00\nService charge\n€0.50\nDelivery packaging\n€0.30\n"
                + "Delivery\n€1.50\nPoints earned: 110\n€13.30\nShare on Facebook\nRate our app\n"));
        tap(R.id.btRateOurApp);
        assertEquals("Enjoying Food Order?\nPlease take a moment to rate Food Order in the store.\nLater\nRate now\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        back();
        assertTrue(screen(), shows(BasketFragment.class, "Your basket is empty"));
    }
}
