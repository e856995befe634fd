/*
 * Checks that a side with options of its own opens a Customise page. The choices made there reach
 * the item screen only through its Update button.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.fragments.menu.MenuTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A choice with options of its own opens them on a page of their own. */
public class SteppedOptionsFragmentTest extends MenuTestCase {

    /**
     * Choosing wings opens their Customise page, whose title names the option row it came from.
     */
    private void chooseWings() {
        tapRow("Side");
        pick("Chicken wings (+€2.00)");
        assertTrue(settleOn("Update"));
        assertEquals("Customise: Side", title());
    }

    @Test
    public void steppedOptionsAreKeptByUpdateAndDroppedByBack() {
        openMenu("D02 KX21");
        tapRow("Pizzas");
        settleOn("Meal Deal");
        tapIn("Meal Deal", R.id.btPlus);
        settleOn("Add to order");
        tapRow("Choose a half");
        pick("Margherita");
        tapRow("Choose a half");
        pick("Margherita");

        // back leaves the wings without a sauce, which they need
        chooseWings();
        // The sauce row starts unchosen, with only Update beneath it.
        assertEquals("Wing sauce\nChoose a sauce\nUpdate\n", screen());
        back();
        assertTrue(settleOn("Add to order"));
        assertEquals("Meal Deal", title());
        assertTrue(screen(), screen().contains("Side\nChicken wings (+€2.00)\nDips\n"));
        tap(R.id.cbAddToOrder);
        // Back keeps the wings but brings no sauce, so adding is blocked until a sauce is chosen.
        assertEquals("More options needed\nPlease choose 1 more for Wing sauce.\nOK\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);

        chooseWings();
        tapRow("Wing sauce");
        pick("Hot buffalo");
        tap(R.id.btnUpdateOptions);
        assertTrue(settleOn("Add to order"));
        assertTrue(screen(), screen().contains("Side\nChicken wings (+€2.00)\nHot buffalo\nDips\n"));
        // The two Margherita halves and Hot buffalo add nothing, so €16.00 plus the wings' €2.00
        // gives €18.00.
        assertEquals("€18.00", ((TextView) screenView().findViewById(R.id.tvPrice)).getText().toString());

        tap(R.id.cbAddToOrder);
        assertTrue(settleOn("Family Deal"));
        // The default Cola stays in the line alongside the stepped choices.
        assertTrue(list(), list().contains("Margherita, Margherita, Chicken wings, Hot buffalo, Cola\n€18.00\n-\n"));
    }
}
