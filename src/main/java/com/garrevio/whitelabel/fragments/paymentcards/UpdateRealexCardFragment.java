/*
 * Screen for adding a Realex card for a store; it has no CVC input and supports add mode only.
 * onViewCreated binds the views, injects dependencies and reads the store id and currency from the
 * arguments that createArguments builds. When the update button is pressed, the card, holder name
 * and billing address are validated and the expiry is reformatted into two-digit month and year
 * strings. Everything then goes to the add-card use case under a tagged progress entry. The
 * response either closes the screen or shows the returned errors, one per line.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.checkout.address.Country;
import com.garrevio.whitelabel.fragments.checkout.address.CountriesDialog;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.views.stripe.CardInputWidgetNoCVC;
import com.stripe.android.model.Card;

import java.util.Locale;

import javax.inject.Inject;

public final class UpdateRealexCardFragment extends BaseTabFragment {

    @Inject
    BusinessProfile businessProfile;

    @Inject
    AnalyticsTracker analytics;

    @Inject
    UCRealexAddCard addCardUseCase;

    @Inject
    NavigationStack progressIndicator;

    @BindView(R.id.cardInputWidgetNoCVC)
    CardInputWidgetNoCVC cardInputWidgetNoCVC;

    @BindView(R.id.etUpdateRealexCardCardHolder)
    EditText etCardHolder;

    @BindView(R.id.etUpdateRealexCardAddressLine)
    EditText etAddressLine;

    @BindView(R.id.etUpdateRealexCardPostcode)
    EditText etPostcode;

    @BindView(R.id.etUpdateRealexCardCountry)
    EditText etCountry;

    private int storeId;
    private String currencyCode;
    private Country selectedAddress;
    private MaterialDialog countryDialog;

    /**
     * Builds the tab arguments plus the store id, merchant id and currency for this screen.
     */
    public static Bundle createArguments(int tabIndex, int storeId, String merchantId, String currencyCode) {
        Bundle args = createTabArguments(tabIndex);
        args.putInt("TAG_STORE_ID", storeId);
        args.putString("TAG_REALEX_MERCHANT_ID", merchantId);
        args.putString("TAG_CURRENCY_CODE", currencyCode);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.update_realex_card_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding and injection come first so that the postcode field and analytics exist when
        // they are used below.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        Bundle arguments = getArguments();
        currencyCode = arguments.getString("TAG_CURRENCY_CODE");
        storeId = arguments.getInt("TAG_STORE_ID");
        // The title is fixed because this screen only adds cards.
        super.showMessage(getTabIndex(), "Add Card");

        analytics.logScreen("Update Payment Card Fragment");

        // Picks the UK, CA or US postcode hint from the business profile and forces typed
        // postcodes to upper case.
        int hintId = businessProfile.pickPostcodeValue(R.string.user_details_fragment_hint_post_code_UK,
                R.string.user_details_fragment_hint_post_code_CA,
                R.string.user_details_fragment_hint_post_code_US);
        etPostcode.setHint(hintId);
        etPostcode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    /**
     * Records the country that onUpdateCard requires and shows its name; null clears the field.
     */
    public void setSelectedAddress(Country selectedAddress) {
        this.selectedAddress = selectedAddress;
        if (this.selectedAddress != null) {
            etCountry.setText(selectedAddress.getName());
        } else {
            etCountry.setText("");
        }
    }

    /**
     * Opens the country picker and keeps the dialog so that onCountrySelected can close it.
     */
    @OnClick({R.id.etUpdateRealexCardCountry}) void onCountryFieldClicked() {
        countryDialog = CountriesDialog.createCountriesDialog(getContext(), this::onCountrySelected);
    }

    /**
     * Closes and forgets the picker before storing the choice, so the next tap opens a new dialog.
     */
    void onCountrySelected(Country country) {
        if (countryDialog != null) {
            countryDialog.cancel();
            countryDialog = null;
        }

        setSelectedAddress(country);
    }

    /**
     * A card holder name is also required here; any missing value shows the shared empty-fields
     * dialog and nothing is sent.
     */
    @OnClick({R.id.btnUpdateRealexCardUpdateCard}) void onUpdateCard() {
        Card card = cardInputWidgetNoCVC.getCard();
        if (card == null || !card.validateCard() || selectedAddress == null ||
                etCardHolder.getText().toString().isEmpty() ||
                etAddressLine.getText().toString().isEmpty() ||
                etPostcode.getText().toString().isEmpty()) {
            showDialog(
                    R.string.update_payment_card_fragment_add_card_empty_filled_title,
                    R.string.update_payment_card_fragment_add_card_empty_filled_message
            );
            return;
        }

        String cardNumber = card.getNumber();
        String cardHolder = etCardHolder.getText().toString();
        String addressLine = etAddressLine.getText().toString();
        String postalCode = etPostcode.getText().toString();
        // Zero-pads the month, so 3 becomes "03"; Locale.US keeps the digits ASCII.
        String expMonth = String.format(Locale.US, "%02d", card.getExpMonth());
        // two-digit expiry year
        String expYear = String.valueOf(card.getExpYear()).substring(2);
        // Sends the raw card number together with the holder, expiry, address line, postcode and
        // the selected country's code.
        UCRealexAddCard.Request request = UCRealexAddCard.buildRequest(storeId, cardNumber, cardHolder,
                expMonth, expYear, addressLine, postalCode, selectedAddress.getCode());
        // Tagged so that both the response handler and showAddCardError remove this entry.
        progressIndicator.pushResource(R.string.progress_updating_card, "onUpdateCard");
        addCardUseCase.execute(request).subscribe(this::handleAddCardResponse, true, this::showAddCardError);
    }

    private void handleAddCardResponse(UCRealexAddCard.Response response) {
        progressIndicator.remove("onUpdateCard");
        if (response.result.status) {
            handleBack();
        } else {
            // Joins the returned errors with newlines, so {"Invalid number", "Expired"} becomes
            // "Invalid number\nExpired". A null or empty array falls back to the generic message.
            String[] errors = response.result.errors;
            if (errors != null && errors.length > 0) {
                String errorsMessage = "";
                for (int i = 0; i < errors.length; i++) {
                    if (i == 0) {
                        errorsMessage += errors[i];
                    } else {
                        errorsMessage += "\n" + errors[i];
                    }
                }
                showTextDialog(
                        getString(R.string.update_realex_card_fragment_add_card_issue_title),
                        errorsMessage,
                        null
                );
            } else {
                showTextDialog(
                        getString(R.string.update_realex_card_fragment_add_card_issue_title),
                        getString(R.string.update_realex_card_fragment_add_card_issue_message),
                        null
                );
            }

        }
    }

    /**
     * Passed to the use case as its other callback. It clears the progress entry and shows the
     * generic add-card failure.
     */
    private void showAddCardError() {
        progressIndicator.remove("onUpdateCard");
        showTextDialog(
                getString(R.string.update_realex_card_fragment_add_card_issue_title),
                getString(R.string.update_realex_card_fragment_add_card_issue_message),
                null
        );
    }

}
