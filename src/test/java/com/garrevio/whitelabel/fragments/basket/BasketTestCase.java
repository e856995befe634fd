package com.garrevio.whitelabel.fragments.basket;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.fragments.menu.MenuTestCase;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Basket jobs: a user puts lines in the basket from the menu's pages, then opens the basket tab.
 */
public abstract class BasketTestCase extends MenuTestCase {

    protected View tab(int index) {
        return ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(index);
    }

    /** Quick-adds the item on the menu page given, once a tap, then goes back to the menu's top. */
    protected void add(String page, String item, int times) {
        tapRow(page);
        settleOn(item);
        for (int i = 1; i <= times; i++) {
            tapIn(item, R.id.btPlus);
            settleOn("Qty " + i + "\n");
        }
        back();
        settleOn("Offers");
    }

    protected void openBasket() {
        tap(tab(1));
        settle(() -> screen().contains("Checkout") || screen().contains("Your basket is empty"));
    }

    /** Logs the seed member in on the account tab, then goes back to the menu tab. */
    protected void logIn() {
        tap(tab(2));
        settleOn("Log in");
        type(R.id.etEmailLoginForAccount, "demo@example.com");
        type(R.id.etPasswordLoginForAccount, "password1");
        tap(R.id.cbLogin);
        settleOn("Aoife");
        tap(tab(0));
    }

    protected void type(int id, String text) {
        ((EditText) screenView().findViewById(id)).setText(text);
    }

    /** Waits for an alert, which the progress dialog of a request may precede, and gives its text. */
    protected static String alert() {
        settle(() -> dialogText().endsWith("\nOK\n"));
        return dialogText();
    }

    /** The price on the basket tab's badge, or "" when the badge is hidden. */
    protected String badge() {
        TextView badge = tab(1).findViewById(R.id.basketBadge);
        return badge.isShown() ? badge.getText().toString() : "";
    }
}
