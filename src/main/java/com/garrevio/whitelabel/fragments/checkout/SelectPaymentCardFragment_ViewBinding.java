/*
 * Binds the select-payment-card layout's views to the fragment's fields and routes the other-card
 * button to onUseOtherPaymentCard. The constructor looks up each view by id, fails if one is
 * missing or of the wrong type, and keeps the button so its listener can be removed later. unbind
 * nulls the fields, detaches the listener, and throws if called a second time.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public class SelectPaymentCardFragment_ViewBinding implements Unbinder {
    private SelectPaymentCardFragment target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View useOtherPaymentCardView;

    public SelectPaymentCardFragment_ViewBinding(final SelectPaymentCardFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnUseOtherPaymentCard, "field 'btnUseOtherPaymentCard' and method 'onUseOtherPaymentCard'");
        target.btnUseOtherPaymentCard = Utils.castView(view, R.id.btnUseOtherPaymentCard, "field 'btnUseOtherPaymentCard'", Button.class);
        useOtherPaymentCardView = view;
        // The debouncing listener forwards clicks to the fragment's onUseOtherPaymentCard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUseOtherPaymentCard();
            }
        });
        target.rvPaymentCards = Utils.findRequiredViewAsType(source, R.id.rvPaymentCards, "field 'rvPaymentCards'", RecyclerView.class);
        target.tvListEmptyHint = Utils.findRequiredViewAsType(source, R.id.tvListEmptyHint, "field 'tvListEmptyHint'", TextView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SelectPaymentCardFragment target = this.target;
        // The target is cleared on the first unbind, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnUseOtherPaymentCard = null;
        target.rvPaymentCards = null;
        target.tvListEmptyHint = null;
        target.srlRefresh = null;

        useOtherPaymentCardView.setOnClickListener(null);
        useOtherPaymentCardView = null;
    }
}
