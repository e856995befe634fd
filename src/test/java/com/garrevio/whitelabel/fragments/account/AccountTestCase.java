package com.garrevio.whitelabel.fragments.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AppTestCase;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Account jobs start on the main screen's account tab, reached from the start screen; a tall screen lays out every row. */
@Config(qualifiers = "h1200dp")
public abstract class AccountTestCase extends AppTestCase {

    protected MainActivity main;

    /** Searches a postcode on the start screen, goes on to the main screen and opens its account tab. */
    protected BaseTabFragment openAccountTab() {
        main = launchMain("D02 KX21");
        tap(((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(main.pagerAdapter.accountTab));
        return account();
    }

    /** Logs the seed member in from the account tab's login screen. */
    protected void logIn() {
        openAccountTab();
        logInAs("demo@example.com", "password1");
        settle(() -> account() instanceof AccountFragment && screen().contains("Aoife"));
    }

    /** Types the e-mail and password on the login screen and taps Log in. */
    protected void logInAs(String email, String password) {
        type(R.id.etEmailLoginForAccount, email);
        type(R.id.etPasswordLoginForAccount, password);
        tap(R.id.cbLogin);
    }

    /** Logs out from the account and logs in again with the password given. */
    protected void logInAgain(String password) {
        tapText("Log out");
        shows(LoginForAccountFragment.class, "Log in");
        logInAs("demo@example.com", password);
    }

    /** The screen the account tab shows. */
    protected BaseTabFragment account() {
        return main.pagerAdapter.getFragment(main.pagerAdapter.accountTab);
    }

    protected String screen() {
        View view = account().getView();
        return view == null ? "" : text(view);
    }

    protected void type(int id, String value) {
        ((EditText) account().getView().findViewById(id)).setText(value);
    }

    /** Taps the view and lets the click debouncer re-arm, as a user's next tap would find it. */
    protected static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected void tap(int id) {
        tap(account().getView().findViewById(id));
    }

    /** Waits until the account tab shows a screen of the class with the text. */
    protected boolean shows(Class<?> screenClass, String text) {
        return settle(() -> screenClass.isInstance(account()) && screen().contains(text));
    }

    protected static void tapDialogButton(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the first view in the screen that shows the text (a row, a list item). */
    protected void tapText(String label) {
        tapText(account().getView(), label);
    }

    /** Long-presses the first row in the screen that shows the text. */
    protected void longPressText(String label) {
        View found = withText(account().getView(), label);
        while (!found.isLongClickable()) found = (View) found.getParent();
        found.performLongClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the first row of the dialog shown that shows the text. */
    protected static void tapInDialog(String label) {
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    private static void tapText(View screen, String label) {
        View found = withText(screen, label);
        if (found == null) throw new AssertionError("nothing shows " + label + " in:\n" + text(screen));
        while (!found.isClickable() && found.getParent() instanceof View && !(found.getParent() instanceof AdapterView)) {
            found = (View) found.getParent();
        }
        if (found.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) found.getParent();
            list.performItemClick(found, list.indexOfChild(found), 0);
            ShadowLooper.idleMainLooper();
        } else {
            tap(found);
        }
    }

    protected static View withText(View view, String label) {
        return viewWithText(view, text -> text.contains(label));
    }

    protected String field(int id) {
        return ((TextView) account().getView().findViewById(id)).getText().toString();
    }

    /** The title and text of the dialog shown, one a line, without its buttons. */
    protected static String dialogTitleAndBody() {
        String text = dialogText();
        for (DialogAction action : DialogAction.values()) {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getActionButton(action).isShown()) {
                text = text.replace(((MaterialDialog) dialog).getActionButton(action).getText() + "\n", "");
            }
        }
        return text;
    }
}
