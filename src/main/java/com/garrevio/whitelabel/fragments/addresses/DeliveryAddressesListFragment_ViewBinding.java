/*
 * Fills the fragment's add button, address RecyclerView, empty-list hint and swipe-refresh layout
 * from the inflated fragment view, and nulls them on unbind. Each lookup checks that the view
 * exists and has the right type, so a layout missing any of the four ids fails at bind time
 * instead of on first use.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class DeliveryAddressesListFragment_ViewBinding
        implements Unbinder {
    private DeliveryAddressesListFragment target;

    public DeliveryAddressesListFragment_ViewBinding(DeliveryAddressesListFragment target, View source) {
        this.target = target;

        target.btnAddDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.btnAddDeliveryAddress, "field 'btnAddDeliveryAddress'", Button.class);
        target.rvDeliveryAddresses = Utils.findRequiredViewAsType(source, R.id.rvDeliveryAddresses, "field 'rvDeliveryAddresses'", RecyclerView.class);
        target.tvListEmptyHint = Utils.findRequiredViewAsType(source, R.id.tvListEmptyHint, "field 'tvListEmptyHint'", TextView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DeliveryAddressesListFragment target = this.target;
        // The target reference is cleared on the first unbind, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAddDeliveryAddress = null;
        target.rvDeliveryAddresses = null;
        target.tvListEmptyHint = null;
        target.srlRefresh = null;
    }
}
