package com.garrevio.whitelabel.fragments.storepicker;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AppTestCase;
import com.garrevio.whitelabel.activities.StartActivity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Store picker screens opened from the start screen; a tall screen so every list row is laid out. */
@Config(qualifiers = "h900dp")
abstract class PickerTestCase extends AppTestCase {

    /** Types the postcode and taps Search, as the start screen offers, until the availability shows. */
    static void searchPostcode(StartActivity activity, String postcode) {
        ((EditText) activity.findViewById(R.id.etPostcode)).setText(postcode);
        activity.findViewById(R.id.cbSearch).performClick();
        settle(() -> activity.findViewById(R.id.rlAvailabilityDescription).getVisibility() == View.VISIBLE);
    }

    /** The topmost picker screen's view, or null when none is open. */
    static View topScreen(StartActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1).getView();
    }

    /** Taps the first list row that shows the text. */
    static void tapRow(View screen, String label) {
        View found = viewWithText(screen, text -> text.contains(label));
        if (found == null) throw new AssertionError("no row shows " + label + " in:\n" + text(screen));
        while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        found.performClick();
    }

    /** Taps the back arrow on the screen's toolbar. */
    static void tapToolbarBack(View screen) {
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    static void tapDialogButton(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
    }
}
