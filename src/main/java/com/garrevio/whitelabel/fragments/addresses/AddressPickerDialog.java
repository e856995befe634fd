package com.garrevio.whitelabel.fragments.addresses;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.views.DialogHelper;

/**
 * A dialog listing addresses (rows of address_list_item_lookup_vh) for the user to pick one.
 */
public final class AddressPickerDialog {

    /**
     * Builds and shows the dialog over the given adapter. A pick only reaches the adapter's
     * listener, so the caller closes the returned dialog itself; the cancel button closes it too.
     */
    public static MaterialDialog show(Context context, AddressesLookupAdapter adapter) {
        RecyclerView rvAddresses = new RecyclerView(context);
        rvAddresses.setLayoutManager(new LinearLayoutManager(context));
        rvAddresses.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        rvAddresses.setAdapter(adapter);
        return DialogHelper.styledDialogBuilder(context)
                .customView(rvAddresses, false)
                .negativeText(R.string.cancel)
                .onNegative(AddressPickerDialog::onDialogCancel)
                .show();
    }

    private static void onDialogCancel(MaterialDialog dialog, DialogAction which) {
        dialog.cancel();
    }
}
