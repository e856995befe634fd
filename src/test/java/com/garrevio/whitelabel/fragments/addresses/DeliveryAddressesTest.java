/*
 * Tests the member's delivery-address list on the account tab, the form that adds or updates an
 * address, and the postcode prompt and address finder used for adding. Every test starts with
 * openAddresses, which logs the seed member in and waits for the list to show the one saved
 * address, 12 Grafton Street. The tests then assert on the account tab's flattened screen text,
 * the toolbar title and the dialogs shown over the list.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.fragments.account.AccountTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** List, add, edit and delete the member's delivery addresses, from the account tab. */
public class DeliveryAddressesTest extends AccountTestCase {

    /**
     * Shared start for every test here. It waits until the list holds the seed address, so later
     * checks don't race the load.
     */
    private void openAddresses() {
        logIn();
        tapText("Delivery addresses");
        assertTrue(screen(), shows(DeliveryAddressesListFragment.class, "12 Grafton Street"));
    }

    /** The list shows the saved address, and a swipe fetches it again. */
    @Test
    public void listAddresses() throws Exception {
        openAddresses();
        // The toolbar belongs to the main activity, so it is read from main rather than from the
        // tab's view.
        assertEquals("Delivery Addresses", ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
        assertTrue(screen().contains("12 Grafton Street\nDublin 2\nD02 X285\n"));
        assertFalse(screen().contains("No saved addresses"));

        // A swipe can't be performed on the shadowed view, so the test sets the spinner and calls
        // the layout's listener itself.
        SwipeRefreshLayout refresh = account().getView().findViewById(R.id.srlRefresh);
        refresh.setRefreshing(true);
        // Reads SwipeRefreshLayout's private listener field. This relies on the support library's
        // field name; a rename makes getDeclaredField throw, which the test's throws clause passes
        // on.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The spinner turning off marks the reload as finished.
        assertTrue(settle(() -> !refresh.isRefreshing()));
        assertTrue(screen().contains("12 Grafton Street"));
    }

    /** The postcode prompt and the address finder fill the new address's form, and it joins the list. */
    @Test
    public void addAddress() {
        openAddresses();
        tapText("Add address");
        // The postcode prompt is a MaterialDialog with a text input, which is filled directly.
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("Enter a postcode"));
        // A lowercase prefix still finds the same addresses as the register test's uppercase one.
        prompt.getInputEditText().setText("d02");
        tapDialogButton(DialogAction.POSITIVE);
        // The finder's answer comes from the server, so the wait lasts until its list appears in
        // the latest dialog.
        assertTrue(settle(() -> dialogText().contains("Flat 2,\n5 Camden Street Lower")));
        // Picks the Camden Street flat, which opens the address form already filled.
        tapInDialog("5 Camden Street Lower");
        assertTrue(shows(UpdateAddressFragment.class, "Save"));
        assertEquals("Add Address", ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
        // The picked address splits into the flat on line one and the street on line two.
        assertEquals("Flat 2", field(R.id.etAddressLine1));
        assertEquals("5 Camden Street Lower", field(R.id.etAddressLine2));
        assertEquals("D02 H623", field(R.id.etPostcode));
        tap(R.id.btnSave);
        // The new address joins the list and, as the next line checks, the seed address stays.
        assertTrue(screen(), shows(DeliveryAddressesListFragment.class, "Flat 2\n5 Camden Street Lower\nDublin 2\nD02 H623"));
        assertTrue(screen().contains("12 Grafton Street"));
    }

    /** A tapped address opens in the form, and the change shows in the list. */
    @Test
    public void editAddress() {
        openAddresses();
        // Tapping a row opens the same form in update mode, titled and labelled accordingly.
        tapText("12 Grafton Street");
        assertTrue(shows(UpdateAddressFragment.class, "Update"));
        assertEquals("Update Address", ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
        type(R.id.etAddressLine1, "14 Grafton Street");
        tap(R.id.btnSave);
        assertTrue(screen(), shows(DeliveryAddressesListFragment.class, "14 Grafton Street"));
        // The edit replaces the row rather than adding a second one.
        assertFalse(screen().contains("12 Grafton Street"));
    }

    /** Deleting the only address leaves the empty hint. */
    @Test
    public void deleteAddress() {
        openAddresses();
        // A long press opens a menu whose Edit and Delete items are tapped by text.
        longPressText("12 Grafton Street");
        tapInDialog("Delete");
        // Deleting the only address leaves the empty-list hint.
        assertTrue(screen(), shows(DeliveryAddressesListFragment.class, "No saved addresses"));
        assertFalse(screen().contains("12 Grafton Street"));
    }

    /** The rules: an empty field, a postcode with no addresses, one where no store delivers; Edit from the long press. */
    @Test
    public void addressRules() {
        openAddresses();
        longPressText("12 Grafton Street");
        tapInDialog("Edit");
        assertTrue(shows(UpdateAddressFragment.class, "Update"));
        // Emptying the town breaks the rule that line one, town and postcode are all needed.
        type(R.id.etTown, "");
        tap(R.id.btnSave);
        assertEquals("Missing details\nPlease fill in the first address line, town and postcode.\n", dialogTitleAndBody());
        tapDialogButton(DialogAction.POSITIVE);
        // Leaves the form without saving, so the list still shows the unchanged address.
        main.onBackPressed();
        assertTrue(shows(DeliveryAddressesListFragment.class, "12 Grafton Street"));

        tapText("Add address");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText("D02 Q111");
        tapDialogButton(DialogAction.POSITIVE);
        // This postcode gets no addresses from the finder.
        assertTrue(settle(() -> dialogTitleAndBody().equals("No addresses found\nWe found no addresses for this postcode.\n")));
        tapDialogButton(DialogAction.POSITIVE);

        tapText("Add address");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText("D24 K2T6");
        tapDialogButton(DialogAction.POSITIVE);
        // This postcode finds addresses, but the server reports that no store delivers to them.
        assertTrue(settle(() -> dialogTitleAndBody().equals("No delivery\nNo restaurant delivers to this address right now.\n")));
    }
}
