package com.garrevio.whitelabel.fragments.paymentcards;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.PaidSwitch;
import com.garrevio.whitelabel.fragments.account.AccountTestCase;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** K1 the saved cards of each store's gateway, K2 add and K3 edit a Stripe card, K4 add a Realex card, K5 delete. */
public class StoredPaymentCardsTest extends AccountTestCase {

    @After
    public void declineSourcesAgain() {
        PaidSwitch.set(Stripe.class, "sourcesApproved", false);
    }

    /** Opens the saved cards from the account, on the given store's gateway. */
    private void openCards(String store) {
        logIn();
        tapText("Saved cards");
        assertTrue(screen(), shows(StoredPaymentCardsFragment.class, "No saved cards"));
        if (!field(R.id.etStorePicker).equals(store)) {
            tap(R.id.etStorePicker);
            tapInDialog(store);
            tapDialogButton(DialogAction.POSITIVE);
            assertTrue(settle(() -> field(R.id.etStorePicker).equals(store) && screen().contains("No saved cards")));
        }
    }

    /** Types into the card widget's own fields, in their order. */
    private void typeCard(int widget, String... values) {
        ViewGroup fields = account().getView().findViewById(widget);
        for (int i = 0; i < values.length; i++) ((EditText) fields.getChildAt(i)).setText(values[i]);
    }

    /** Scrolls the country list down to the country and taps it. */
    private void chooseCountry(int field, String country) {
        tap(field);
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.rvAddresses);
        for (int i = 0; i < 100 && withText(countries, country) == null; i++) countries.scrollBy(0, 400);
        tapInDialog(country);
        assertEquals(country, field(field));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void addStripeCard(String number, String expiry) {
        tapText("Add a card");
        assertTrue(shows(UpdatePaymentCardFragment.class, "Save card"));
        typeCard(R.id.cardInputWidget, number, expiry, "123");
        chooseCountry(R.id.etUpdatePaymentCardCountry, "Ireland");
        type(R.id.etUpdatePaymentCardAddressLine, "12 Grafton Street");
        type(R.id.etUpdatePaymentCardPostcode, "d02 x285");
        tap(R.id.btnUpdatePaymentCardUpdateCard);
    }

    private void addRealexCard(String number, String expiry) {
        tapText("Add a card");
        assertTrue(shows(UpdateRealexCardFragment.class, "Save card"));
        assertEquals("Add Card", title());
        typeCard(R.id.cardInputWidgetNoCVC, number, expiry);
        type(R.id.etUpdateRealexCardCardHolder, "Aoife Byrne");
        type(R.id.etUpdateRealexCardAddressLine, "12 Grafton Street");
        type(R.id.etUpdateRealexCardPostcode, "D02 X285");
        chooseCountry(R.id.etUpdateRealexCardCountry, "Ireland");
        tap(R.id.btnUpdateRealexCardUpdateCard);
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    /** K1: with a Stripe store and a Realex store, the picker offers both, and each lists its own cards. */
    @Test
    public void cardsPerStore() {
        openCards("South William Street");
        assertEquals("Stored Payment Cards", title());
        tap(R.id.etStorePicker);
        assertTrue(dialogText(), dialogText().startsWith("Choose a restaurant\n"));
        assertTrue(dialogText().contains("South William Street") && dialogText().contains("Rathmines"));
        tapInDialog("Rathmines");
        tapDialogButton(DialogAction.POSITIVE);
        assertTrue(settle(() -> field(R.id.etStorePicker).equals("Rathmines")));
        assertTrue(settle(() -> screen().contains("No saved cards")));
    }

    /** K2: the card typed becomes a Stripe source that the list shows. */
    @Test
    public void addStripeCard() {
        PaidSwitch.set(Stripe.class, "sourcesApproved", true);
        openCards("South William Street");
        addStripeCard("4242 4242 4242 4242", "12/30");
        assertTrue(screen(), shows(StoredPaymentCardsFragment.class, "VISA ending 4242\nExpires 12/30"));
        assertFalse(screen().contains("No saved cards"));
    }

    /** K3: a tapped card opens with its address, and the new card typed takes its place. */
    @Test
    public void editStripeCard() {
        PaidSwitch.set(Stripe.class, "sourcesApproved", true);
        openCards("South William Street");
        addStripeCard("4242424242424242", "1230");
        assertTrue(shows(StoredPaymentCardsFragment.class, "VISA ending 4242"));
        tapText("VISA ending 4242");
        assertTrue(shows(UpdatePaymentCardFragment.class, "Save card"));
        assertEquals("Update Card", title());
        assertEquals("Ireland", field(R.id.etUpdatePaymentCardCountry));
        assertEquals("12 Grafton Street", field(R.id.etUpdatePaymentCardAddressLine));
        assertEquals("D02 X285", field(R.id.etUpdatePaymentCardPostcode));
        typeCard(R.id.cardInputWidget, "5555555555554444", "0931", "321");
        tap(R.id.btnUpdatePaymentCardUpdateCard);
        assertTrue(screen(), shows(StoredPaymentCardsFragment.class, "MASTERCARD ending 4444\nExpires 09/31"));
        assertFalse(screen().contains("4242"));
    }

    /** K4: a Realex store's card, typed without a CVC, is added to its list. */
    @Test
    public void addRealexCard() {
        openCards("Rathmines");
        addRealexCard("4111 1111 1111 1111", "06/30");
        assertTrue(screen(), shows(StoredPaymentCardsFragment.class, "VISA ending 1111\nExpires 06/30"));
    }

    /** K5: a long press deletes a Stripe card (Edit or Delete) and a Realex card (Delete only). */
    @Test
    public void deleteCards() {
        PaidSwitch.set(Stripe.class, "sourcesApproved", true);
        openCards("South William Street");
        addStripeCard("4242424242424242", "1230");
        assertTrue(shows(StoredPaymentCardsFragment.class, "VISA ending 4242"));
        longPressText("VISA ending 4242");
        assertEquals("Choose action\nEdit\nDelete\n", dialogText());
        tapInDialog("Delete");
        assertTrue(screen(), shows(StoredPaymentCardsFragment.class, "No saved cards"));

        tap(R.id.etStorePicker);
        tapInDialog("Rathmines");
        tapDialogButton(DialogAction.POSITIVE);
        addRealexCard("5555555555554444", "0630");
        assertTrue(shows(StoredPaymentCardsFragment.class, "MC ending 4444"));
        longPressText("MC ending 4444");
        assertEquals("Choose action\nDelete\n", dialogText());
        tapInDialog("Delete");
        assertTrue(screen(), shows(StoredPaymentCardsFragment.class, "No saved cards"));
    }

    /** Card rules: an incomplete form, and Stripe declining the card shows the app's error and keeps the form. */
    @Test
    public void cardRules() {
        openCards("South William Street");
        tapText("Add a card");
        assertTrue(shows(UpdatePaymentCardFragment.class, "Save card"));
        typeCard(R.id.cardInputWidget, "4242424242424241", "1230", "123");
        chooseCountry(R.id.etUpdatePaymentCardCountry, "Ireland");
        type(R.id.etUpdatePaymentCardAddressLine, "12 Grafton Street");
        type(R.id.etUpdatePaymentCardPostcode, "D02 X285");
        tap(R.id.btnUpdatePaymentCardUpdateCard);
        assertEquals("Missing details\nPlease fill in all the card and address fields.\n", dialogTitleAndBody());
        tapDialogButton(DialogAction.POSITIVE);

        typeCard(R.id.cardInputWidget, "4242424242424242");
        tap(R.id.btnUpdatePaymentCardUpdateCard);
        assertTrue(settle(() -> dialogTitleAndBody().equals("Card not saved\nThe card was declined.\n")));
        assertTrue(account() instanceof UpdatePaymentCardFragment);
    }
}
