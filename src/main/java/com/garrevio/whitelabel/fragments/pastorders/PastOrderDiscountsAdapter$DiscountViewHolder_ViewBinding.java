/*
 * Binds the name and amount text views of a discount row holder by id, failing if either is
 * missing, and clears them again on unbind; a second unbind throws IllegalStateException.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public final class PastOrderDiscountsAdapter$DiscountViewHolder_ViewBinding implements Unbinder {
    private PastOrderDiscountsAdapter.DiscountViewHolder target;

    public PastOrderDiscountsAdapter$DiscountViewHolder_ViewBinding(PastOrderDiscountsAdapter.DiscountViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        PastOrderDiscountsAdapter.DiscountViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the null check above rejects any later call.
        this.target = null;

        target.tvName = null;
        target.tvAmount = null;
    }
}
