/*
 * Builds and shows a dialog that lists every country from RVCountriesAdapter in a vertical list
 * with dividers, using the shared styled dialog builder. A tapped row is passed to the caller's
 * listener, and the dialog's negative button cancels the dialog.
 */
package com.garrevio.whitelabel.fragments.checkout.address;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.views.DialogHelper;

public class CountriesDialog {

    /**
     * The layout is inflated with no parent, so the dialog supplies its layout params. The dialog
     * is already showing when it is returned. Nothing here dismisses it when a country is picked,
     * so the listener or the caller has to do that.
     */
    public static MaterialDialog createCountriesDialog(Context context, RVCountriesAdapter.OnCountryClickListener listener) {
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.countries_results_dialog, null);
        RVCountriesAdapter adapter = new RVCountriesAdapter(listener);
        RecyclerView rvAddresses = (RecyclerView) dialogLayout.findViewById(R.id.rvAddresses);
        rvAddresses.setLayoutManager(new LinearLayoutManager(context));
        rvAddresses.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        rvAddresses.setAdapter(adapter);
        MaterialDialog.Builder builder = DialogHelper.styledDialogBuilder(context);
        // Passing true asks the dialog to wrap the custom view in a scroll view.
        builder.customView(dialogLayout, true);
        builder.negativeText(R.string.complex_item_markers_dialog_cancel)
                .onNegative((dialog, which) -> onDialogCancel(dialog, which));
        return builder.show();
    }

    /**
     * The null check lets the handler run without failing if no dialog is passed in.
     */
    private static void onDialogCancel(MaterialDialog dialog, DialogAction which) {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
