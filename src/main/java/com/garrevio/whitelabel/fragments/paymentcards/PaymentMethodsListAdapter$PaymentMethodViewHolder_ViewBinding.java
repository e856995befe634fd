/*
 * Looks up the card label and expiry date text views inside a payment card row and stores them
 * into the row holder's fields, failing at once if either view is missing or has the wrong type.
 * unbind clears those fields exactly once.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public class PaymentMethodsListAdapter$PaymentMethodViewHolder_ViewBinding implements Unbinder {
    private PaymentMethodsListAdapter.PaymentMethodViewHolder target;

    public PaymentMethodsListAdapter$PaymentMethodViewHolder_ViewBinding(PaymentMethodsListAdapter.PaymentMethodViewHolder target, View source) {
        this.target = target;
        target.tvCardLabel = Utils.findRequiredViewAsType(source, R.id.tvCardLabel, "field 'tvCardLabel'", TextView.class);
        target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvExpiryDate, "field 'tvExpiryDate'", TextView.class);
    }

    public void unbind() {
        PaymentMethodsListAdapter.PaymentMethodViewHolder target = this.target;
        if (target == null) {
            // The target reference doubles as the bound flag, so a second unbind is treated as a
            // caller error instead of being ignored.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvCardLabel = null;
            target.tvExpiryDate = null;
        }
    }
}
