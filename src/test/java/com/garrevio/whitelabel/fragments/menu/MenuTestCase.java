package com.garrevio.whitelabel.fragments.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AppTestCase;
import com.garrevio.whitelabel.activities.MainActivity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The main screen as a user reaches it from the start: a postcode search, then "Place your order".
 * A tall screen, so that every row of a menu page is laid out.
 */
@Config(qualifiers = "h1600dp")
public abstract class MenuTestCase extends AppTestCase {

    protected MainActivity main;

    /** Starts the app, finds the store for the postcode and opens the main screen on the menu. */
    protected MainActivity openMenu(String postcode) {
        main = launchMain(postcode);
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
        View found = screenView() == null ? null : viewWithText(screenView(), label::equals);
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
        // the list opens at its chosen entry and lays its rows out on a later frame: scroll to the label first
        dialog.getRecyclerView().scrollToPosition(index);
        settle(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return dialog.getRecyclerView().findViewHolderForAdapterPosition(index) != null;
        });
        tap(dialog.getRecyclerView().findViewHolderForAdapterPosition(index).itemView);
    }

    protected static void tapDialogButton(DialogAction which) {
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which));
    }
}
