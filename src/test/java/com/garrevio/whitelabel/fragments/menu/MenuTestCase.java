package com.garrevio.whitelabel.fragments.menu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AppTestCase;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as a user reaches it from the start: a postcode search, then "Place your order".
 * A tall screen, so that every row of a menu page is laid out.
 */
@Config(qualifiers = "h1600dp")
public abstract class MenuTestCase extends AppTestCase {

    protected MainActivity main;

    /** Starts the app, finds the store for the postcode and opens the main screen on the menu. */
    protected MainActivity openMenu(String postcode) {
        // a user touches the screen: in touch mode no view takes the focus by itself
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        StartActivity start = launchStart();
        ((EditText) start.findViewById(R.id.etPostcode)).setText(postcode);
        start.findViewById(R.id.cbSearch).performClick();
        settle(() -> start.findViewById(R.id.cbProceedToMenu).isShown());
        ShadowLooper.idleMainLooper();
        start.findViewById(R.id.cbProceedToMenu).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the main screen opens in a fresh task, where the start screen no longer runs
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(start);
        settleOn("Pizzas");
        return main;
    }

    /** The view of the screen that the shown tab holds. */
    protected View screenView() {
        return main.pagerAdapter.getCurrentFragment().getView();
    }

    protected String screen() {
        View view = screenView();
        return view == null ? "" : text(view);
    }

    /** What the menu's list shows. */
    protected String list() {
        return text(screenView().findViewById(R.id.recyclerView));
    }

    protected String title() {
        return ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    /** Waits until the screen shows the text and no request is in flight. */
    protected boolean settleOn(String shown) {
        return settle(() -> screen().contains(shown) && !isLoading());
    }

    private boolean isLoading() {
        View progress = screenView() == null ? null : screenView().findViewById(R.id.llProgressBarContainer);
        return progress != null && progress.getVisibility() == View.VISIBLE;
    }

    /** The list row (a child of a RecyclerView) that shows the text. */
    protected View row(String label) {
        View found = screenView() == null ? null : withText(screenView(), label);
        if (found == null) throw new AssertionError("no row shows " + label + " in:\n" + screen());
        while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }

    /** Clicks and lets the click debouncer re-arm, as a user's next tap would find it. */
    protected static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected void tap(int id) {
        tap(screenView().findViewById(id));
    }

    protected void tapRow(String label) {
        tap(row(label));
    }

    /** Taps a control (by id) inside the row that shows the text. */
    protected void tapIn(String label, int id) {
        tap(row(label).findViewById(id));
    }

    protected void back() {
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the entry with this label in the list of the dialog shown. */
    protected static void pick(String label) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        int index = dialog.getItems().indexOf(label);
        if (index < 0) throw new AssertionError("no " + label + " in " + dialog.getItems());
        tap(dialog.getRecyclerView().findViewHolderForAdapterPosition(index).itemView);
    }

    protected static void tapDialogButton(DialogAction which) {
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which));
    }

    private static View withText(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
