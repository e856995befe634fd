/*
 * Connects the lookup row holder's tvAddress field to the TextView in its row layout and clears it
 * on unbind, which fails if run twice.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public class AddressesLookupAdapter$VH_ViewBinding implements Unbinder {
    private AddressesLookupAdapter.VH target;

    public AddressesLookupAdapter$VH_ViewBinding(AddressesLookupAdapter.VH target, View source) {
        this.target = target;

        // Throws at bind time if the row layout has no TextView with this id.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        AddressesLookupAdapter.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddress = null;
    }
}
