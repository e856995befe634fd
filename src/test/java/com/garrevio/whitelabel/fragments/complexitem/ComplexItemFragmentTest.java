/*
 * Drives the item screen through the helpers of MenuTestCase. Each test opens an item from the
 * Pizzas page of the D02 KX21 store and changes its options. It then checks the live price in
 * tvPrice and the line the menu shows under the item once it is added. Adding goes back to the
 * Pizzas list, which the tests detect by waiting for the name of a later item. A line's minus
 * reopens it for editing, with Remove and Update order where Add to order was.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.fragments.menu.MenuTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The item screen's adding and editing of lines, opened from the menu's Pizzas page. */
public class ComplexItemFragmentTest extends MenuTestCase {

    /**
     * Tapping an item's plus on the menu opens its item screen; waiting for "Add to order" makes
     * sure that screen is shown before a test reads it.
     */
    private void openItem(String name) {
        openMenu("D02 KX21");
        tapRow("Pizzas");
        settleOn(name);
        tapIn(name, R.id.btPlus);
        settleOn("Add to order");
    }

    /**
     * Reads the price as the screen formats it, euro sign included, so checks compare whole
     * strings such as "€11.50".
     */
    private String price() {
        return ((TextView) screenView().findViewById(R.id.tvPrice)).getText().toString();
    }

    /** Size, options, quantity and a note; the price follows, and the line shows under its item. */
    @Test
    public void itemWithSizeAndOptionsGoesToTheBasket() {
        openItem("Margherita");
        assertEquals("Margherita", title());
        assertTrue(screen(), screen().startsWith("Margherita\nTomato, mozzarella and fresh basil.\nSize\n12\" (€11.50)\n"
                + "Crust\nClassic\nIngredients\nMozzarella\nExtra toppings\nAdd toppings\n"));
        assertEquals("€11.50", price());

        tap(R.id.llSizePicker);
        // The size replaces the base price rather than adding to it: 14" turns the €11.50 of 12"
        // into €13.50.
        pick("14\" (€13.50)");
        assertEquals("€13.50", price());
        tapRow("Crust");
        pick("Stuffed crust (+€2.50)");
        // Each option adds its own surcharge: €13.50 plus €2.50 for stuffed crust gives €16.00.
        assertEquals("€16.00", price());
        tapRow("Extra toppings");
        pick("Ham (+€1.80)");
        tapDialogButton(DialogAction.POSITIVE);
        tapRow("Mozzarella");
        pick("Fresh basil");
        tapDialogButton(DialogAction.POSITIVE);
        // Ham's €1.80 gives €17.80. Picking Fresh basil under Mozzarella unticks it, which leaves
        // the price as it is but drops it from the line's summary.
        assertEquals("€17.80", price());
        tap(R.id.btPlus);
        // The quantity multiplies the unit price: 2 × €17.80 = €35.60.
        assertEquals("€35.60", price());
        ((EditText) screenView().findViewById(R.id.etItemCustomInstructions)).setText("Well done");

        tap(R.id.cbAddToOrder);
        // Pepperoni follows Margherita in the list, so seeing it means the menu is back on the
        // Pizzas page.
        assertTrue(settleOn("Pepperoni"));
        assertEquals("Pizzas", title());
        assertTrue(list(), list().contains("Margherita\nfrom \n€9.50\nTomato, mozzarella and fresh basil.\n"
                + "Qty 2, 14\", Stuffed crust, Ham, Mozzarella, Tomato sauce\n€35.60\n-\nPepperoni\n"));
    }

    /** Option rows: required choices, slots of a two-instance option, grid adders up to their limit, a grid of one choice. */
    @Test
    public void optionRowsKeepTheirRules() {
        openItem("Meal Deal");
        assertTrue(screen(), screen().contains("Pizza halves\nChoose a half\nChoose a half\nSide\nFries\n"
                + "Dips\nGarlic mayo (+€0.50)\n+\nSalsa (+€0.50)\n+\nDrink\n\nCola\n\nSparkling water\n"));
        tap(R.id.cbAddToOrder);
        // Both half slots are required: with none chosen, 2 are still needed; after one pick, 1.
        assertEquals("More options needed\nPlease choose 2 more for Pizza halves.\nOK\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);

        tapRow("Choose a half");
        pick("Pepperoni (+€1.00)");
        tap(R.id.cbAddToOrder);
        assertEquals("More options needed\nPlease choose 1 more for Pizza halves.\nOK\n", dialogText());
        tapDialogButton(DialogAction.POSITIVE);
        tapRow("Choose a half");
        pick("Margherita");
        assertTrue(screen(), screen().contains("Pizza halves\nPepperoni (+€1.00)\nMargherita\n"));
        // The €16.00 base plus Pepperoni's €1.00; the Margherita half adds nothing.
        assertEquals("€17.00", price());

        // two dips at most
        tapIn("Garlic mayo (+€0.50)", R.id.btPlus);
        tapIn("Garlic mayo (+€0.50)", R.id.btPlus);
        // A third dip goes past the limit of two, so Salsa keeps no count. The price carries only
        // the two Garlic mayo: €17.00 + 2 × €0.50 = €18.00.
        tapIn("Salsa (+€0.50)", R.id.btPlus);
        assertTrue(screen(), screen().contains("Dips\nGarlic mayo (+€0.50)\n-\n2\n+\nSalsa (+€0.50)\n+\n"));
        assertEquals("€18.00", price());
        // one drink: the new one takes the place of the default
        CheckBox water = row("Sparkling water").findViewById(R.id.cbValue);
        tap(water);
        assertTrue(water.isChecked());
        assertFalse(((CheckBox) row("Cola").findViewById(R.id.cbValue)).isChecked());

        tap(R.id.cbAddToOrder);
        assertTrue(settleOn("Family Deal"));
        // A choice taken twice is listed once for each instance, so Garlic mayo appears twice in
        // the summary.
        assertTrue(list(), list().contains("Meal Deal\nfrom \n€16.00\nA half-and-half pizza, a side, dips and a drink.\n"
                + "Pepperoni, Margherita, Fries, Garlic mayo, Garlic mayo, Sparkling water\n€18.00\n-\n"));
    }

    /** A line's minus on the menu opens it for editing; Update order changes it, Remove takes it away. */
    @Test
    public void basketLineIsEditedAndRemovedOnTheItemScreen() {
        openItem("Margherita");
        tap(R.id.cbAddToOrder);
        settleOn("Pepperoni");
        // The minus on a basket line opens that same line rather than a new one, which is why the
        // screen offers Update order.
        tapIn("12\", Classic, Mozzarella, Tomato sauce, Fresh basil", R.id.btMinus);
        assertTrue(settleOn("Update order"));
        assertTrue(screen(), screen().contains("Size\n12\" (€11.50)\nCrust\nClassic\n"));
        assertTrue(screen(), screen().endsWith("€11.50\nRemove\nUpdate order\n"));

        tap(R.id.llSizePicker);
        pick("10\" (€9.50)");
        tap(R.id.btPlus);
        tap(R.id.cbAddToOrder);
        assertTrue(settleOn("Pepperoni"));
        // The edit replaces the old line rather than adding a second one: 2 × €9.50 = €19.00.
        assertTrue(list(), list().contains("Qty 2, 10\", Classic, Mozzarella, Tomato sauce, Fresh basil\n€19.00\n-\nPepperoni\n"));

        tapIn("Qty 2, 10\", Classic, Mozzarella, Tomato sauce, Fresh basil", R.id.btMinus);
        settleOn("Update order");
        // Reopening a line keeps its quantity of 2.
        assertEquals("2", ((TextView) screenView().findViewById(R.id.tvQuantity)).getText().toString());
        tap(R.id.cbRemoveItem);
        // the line is gone: the menu starts again at its top
        assertTrue(settleOn("Offers"));
        // Removing the line must leave the activity running; the menu restarts at its top instead.
        assertFalse(main.isFinishing());
        tapRow("Pizzas");
        settleOn("Margherita");
        // Margherita's description is followed straight by Pepperoni, so no line is left under it.
        assertTrue(list(), list().contains("Tomato, mozzarella and fresh basil.\nPepperoni\n"));
    }
}
