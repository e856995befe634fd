/*
 * Wires UpdateRealexCardFragment to its layout. The constructor finds the card widget without CVC
 * and the holder, address, postcode and country fields by id and assigns them to the fragment. It
 * then gives the country field and the update button debounced listeners that call the fragment's
 * handlers. The two clickable views are kept so that unbind can remove their listeners.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.views.stripe.CardInputWidgetNoCVC;

public final class UpdateRealexCardFragment_ViewBinding implements Unbinder {
    private UpdateRealexCardFragment target;

    private View countryView;
    private View updateCardView;

    /**
     * A missing id makes its required lookup throw with the quoted field description, so the
     * layout must contain all six ids.
     */
    public UpdateRealexCardFragment_ViewBinding(final UpdateRealexCardFragment target, View source) {
        this.target = target;

        View view;
        target.cardInputWidgetNoCVC = Utils.findRequiredViewAsType(source, R.id.cardInputWidgetNoCVC, "field 'cardInputWidgetNoCVC'", CardInputWidgetNoCVC.class);
        target.etCardHolder = Utils.findRequiredViewAsType(source, R.id.etUpdateRealexCardCardHolder, "field 'etCardHolder'", EditText.class);
        target.etAddressLine = Utils.findRequiredViewAsType(source, R.id.etUpdateRealexCardAddressLine, "field 'etAddressLine'", EditText.class);
        target.etPostcode = Utils.findRequiredViewAsType(source, R.id.etUpdateRealexCardPostcode, "field 'etPostcode'", EditText.class);
        // The country field is looked up once and used both as the fragment's text field and as
        // the trigger for the picker.
        view = Utils.findRequiredView(source, R.id.etUpdateRealexCardCountry, "field 'etCountry' and method 'onCountryFieldClicked'");
        target.etCountry = Utils.castView(view, R.id.etUpdateRealexCardCountry, "field 'etCountry'", EditText.class);
        countryView = view;
        // The debouncing listener ignores clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCountryFieldClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnUpdateRealexCardUpdateCard, "method 'onUpdateCard'");
        updateCardView = view;
        // Rapid repeated taps on the update button are filtered the same way, which reduces
        // duplicate add-card requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateCard();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateRealexCardFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are nulled so that it holds no views after unbinding.
        target.cardInputWidgetNoCVC = null;
        target.etCardHolder = null;
        target.etAddressLine = null;
        target.etPostcode = null;
        target.etCountry = null;

        // Removing the listeners stops the retained views from calling back into the fragment.
        countryView.setOnClickListener(null);
        countryView = null;

        updateCardView.setOnClickListener(null);
        updateCardView = null;
    }
}
