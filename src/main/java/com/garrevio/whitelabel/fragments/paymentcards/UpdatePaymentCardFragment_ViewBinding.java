/*
 * Wires UpdatePaymentCardFragment to its layout. The constructor looks up the card widget and the
 * three text fields by id and assigns them to the fragment, then attaches debounced click
 * listeners that call onCountryFieldClicked and onUpdateCard. Both clickable views are kept so
 * that unbind can detach their listeners and null the fragment's fields.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;
import com.stripe.android.view.CardInputWidget;

public final class UpdatePaymentCardFragment_ViewBinding implements Unbinder {
    private UpdatePaymentCardFragment target;

    private View countryView;
    private View updateCardView;

    /**
     * Each required lookup fails with the quoted description if its view is missing, so a layout
     * lacking any of these ids breaks binding straight away.
     */
    public UpdatePaymentCardFragment_ViewBinding(final UpdatePaymentCardFragment target, View source) {
        this.target = target;

        View view;
        target.cardInputWidget = Utils.findRequiredViewAsType(source, R.id.cardInputWidget, "field 'cardInputWidget'", CardInputWidget.class);
        // The country field is both assigned to the fragment and made clickable, so the same view
        // acts as the display field and as the picker trigger.
        view = Utils.findRequiredView(source, R.id.etUpdatePaymentCardCountry, "field 'etCountry' and method 'onCountryFieldClicked'");
        target.etCountry = Utils.castView(view, R.id.etUpdatePaymentCardCountry, "field 'etCountry'", EditText.class);
        countryView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so rapid taps
        // are less likely to open several pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCountryFieldClicked();
            }
        });
        target.etAddressLine = Utils.findRequiredViewAsType(source, R.id.etUpdatePaymentCardAddressLine, "field 'etAddressLine'", EditText.class);
        target.etPostcode = Utils.findRequiredViewAsType(source, R.id.etUpdatePaymentCardPostcode, "field 'etPostcode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnUpdatePaymentCardUpdateCard, "method 'onUpdateCard'");
        updateCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateCard();
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePaymentCardFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardInputWidget = null;
        target.etCountry = null;
        target.etAddressLine = null;
        target.etPostcode = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the fragment.
        countryView.setOnClickListener(null);
        countryView = null;

        updateCardView.setOnClickListener(null);
        updateCardView = null;
    }
}
