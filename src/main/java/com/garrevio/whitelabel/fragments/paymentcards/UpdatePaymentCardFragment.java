/*
 * Screen for adding a new Stripe card for a store, or for replacing an existing one, driven by the
 * argument bundle that one of the two static factories builds. After the views are bound and
 * dependencies injected, loadArguments reads the store, currency and publishable key, and
 * pre-fills the address fields when editing. When the update button is pressed, the card and
 * billing address are validated and turned into a Stripe source through the SDK. The resulting
 * source id then goes to the update use case, and edit mode also names the old source to detach.
 * Each of the two network steps pushes a tagged progress entry that its own callbacks remove.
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
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.payment.PaymentCard;
import com.stripe.android.SourceCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.view.CardInputWidget;

import javax.inject.Inject;

public final class UpdatePaymentCardFragment extends BaseTabFragment {

    @Inject
    BusinessProfile businessProfile;

    @Inject
    AnalyticsTracker analytics;

    @Inject
    UCUpdateStripeSource updateStripeSourceUseCase;

    @Inject
    NavigationStack progressIndicator;

    @BindView(R.id.cardInputWidget)
    CardInputWidget cardInputWidget;

    @BindView(R.id.etUpdatePaymentCardCountry)
    EditText etCountry;

    @BindView(R.id.etUpdatePaymentCardAddressLine)
    EditText etAddressLine;

    @BindView(R.id.etUpdatePaymentCardPostcode)
    EditText etPostcode;

    /**
     * Built in loadArguments from the publishable key in the arguments, and used by onUpdateCard
     * to create the card source.
     */
    private Stripe stripe;
    private int storeId;
    private String currencyCode;
    private Country selectedAddress;
    private MaterialDialog countryDialog;
    private boolean editMode;
    /**
     * The card being replaced in edit mode. Its country, address line and postcode pre-fill the
     * form, and its sourceId is detached on submit.
     */
    private PaymentCard paymentMethod;

    /**
     * Arguments for edit mode: besides the store, key and currency, they carry the card being
     * replaced, whose source id submitSource later detaches.
     */
    public static Bundle createEditArguments(int tabIndex, int storeId, String stripePublicKey, String currencyCode, PaymentCard paymentMethod) {
        Bundle args = createTabArguments(tabIndex);
        args.putInt("TAG_STORE_ID", storeId);
        args.putString("TAG_STORE_STRIPE_PUBLIC_KEY", stripePublicKey);
        args.putString("TAG_CURRENCY_CODE", currencyCode);
        args.putBoolean("TAG_IS_EDIT_MODE", true);
        args.putParcelable("TAG_PAYMENT_METHOD", paymentMethod);
        return args;
    }

    /**
     * Arguments for add mode: no card is stored, so loadArguments reads a null payment method and
     * leaves the form blank.
     */
    public static Bundle createAddArguments(int tabIndex, int storeId, String stripePublicKey, String currencyCode) {
        Bundle args = createTabArguments(tabIndex);
        args.putInt("TAG_STORE_ID", storeId);
        args.putString("TAG_STORE_STRIPE_PUBLIC_KEY", stripePublicKey);
        args.putString("TAG_CURRENCY_CODE", currencyCode);
        args.putBoolean("TAG_IS_EDIT_MODE", false);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.update_payment_card_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before injection and before loadArguments, because loadArguments writes
        // into the bound text fields.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        loadArguments();
        // The tab title follows the mode read in loadArguments, so this call must come after it.
        super.showMessage(getTabIndex(), editMode ? "Update Card" : "Add Card");

        analytics.logScreen("Update Payment Card Fragment");

        // The business profile chooses among the UK, CA and US postcode hints, and typed postcodes
        // are then forced to upper case.
        int hintId = businessProfile.pickPostcodeValue(R.string.user_details_fragment_hint_post_code_UK,
                R.string.user_details_fragment_hint_post_code_CA,
                R.string.user_details_fragment_hint_post_code_US);
        etPostcode.setHint(hintId);
        etPostcode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    public void loadArguments() {
        Bundle arguments = getArguments();
        // A missing mode flag counts as add mode.
        editMode = arguments.getBoolean("TAG_IS_EDIT_MODE", false);
        currencyCode = arguments.getString("TAG_CURRENCY_CODE");
        storeId = arguments.getInt("TAG_STORE_ID");
        String stripePublicKey = arguments.getString("TAG_STORE_STRIPE_PUBLIC_KEY");
        // Without a publishable key no source can be created, so the screen shows an error and
        // navigates back instead of filling the form.
        if (stripePublicKey != null && !stripePublicKey.isEmpty()) {
            stripe = new Stripe(getContext(), stripePublicKey);
        } else {
            showTextDialog("Stripe Key Error", "There was an error with finding correct stripe public key", null);
            handleBack();
            return;
        }
        paymentMethod = arguments.getParcelable("TAG_PAYMENT_METHOD");
        // Pre-fills only when editing and a card was passed; otherwise all three fields are
        // cleared and no country is selected.
        if (editMode && paymentMethod != null) {
            setSelectedAddress(Country.forCode(paymentMethod.country));
            etAddressLine.setText(paymentMethod.addressLine1);
            etPostcode.setText(paymentMethod.postalCode);
        } else {
            setSelectedAddress(null);
            etAddressLine.setText("");
            etPostcode.setText("");
        }
    }

    /**
     * Stores the chosen country, which onUpdateCard requires, and shows its name in the country
     * field; null clears both.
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
     * Opens the country picker and keeps a reference to the dialog so that onCountrySelected can
     * close it.
     */
    @OnClick({R.id.etUpdatePaymentCardCountry}) void onCountryFieldClicked() {
        countryDialog = CountriesDialog.createCountriesDialog(getContext(), this::onCountrySelected);
    }

    /**
     * Closes and forgets the picker before recording the choice, so a later tap opens a fresh
     * dialog.
     */
    void onCountrySelected(Country country) {
        if (countryDialog != null) {
            countryDialog.cancel();
            countryDialog = null;
        }

        setSelectedAddress(country);
    }

    /**
     * Refuses to submit unless the widget yields a card that passes the SDK's own validation, a
     * country is chosen, and the address line and postcode are non-empty. Every one of these
     * failures shows the same dialog.
     */
    @OnClick({R.id.btnUpdatePaymentCardUpdateCard}) void onUpdateCard() {
        Card card = cardInputWidget.getCard();
        if (card == null || !card.validateCard() || selectedAddress == null ||
                etAddressLine.getText().toString().isEmpty() || etPostcode.getText().toString().isEmpty()) {
            showDialog(
                    R.string.update_payment_card_fragment_add_card_empty_filled_title,
                    R.string.update_payment_card_fragment_add_card_empty_filled_message
            );
            return;
        }
        // The store currency and the typed billing address are copied onto the card before it is
        // converted into source parameters.
        card.setCurrency(currencyCode);
        card.setAddressLine1(etAddressLine.getText().toString());
        card.setAddressZip(etPostcode.getText().toString());
        card.setAddressCountry(selectedAddress.getCode());

        SourceParams params = SourceParams.createCardParams(card);
        params.setCurrency(currencyCode);
        // The progress entry is tagged so that both callbacks below remove exactly this entry.
        progressIndicator.pushResource(R.string.progress_updating_card, "stripetag");
        stripe.createSource(params, new SourceCallback() {
            @Override
            public void onError(Exception error) {
                progressIndicator.remove("stripetag");
                // The SDK's error text is passed through the use case's message mapping before it
                // is shown.
                showTextDialog(
                        getString(R.string.update_payment_card_fragment_update_card_issue_title),
                        UCUpdateStripeSource.toUserMessage(error.getLocalizedMessage()),
                        null
                );
            }

            @Override
            public void onSuccess(Source source) {
                progressIndicator.remove("stripetag");
                // The Stripe source is handed to submitSource only after it has been created.
                submitSource(source);
            }
        });
    }

    /**
     * Edit mode attaches the new source and detaches the old card's source in one request, while
     * add mode only attaches. This step uses a second progress tag, separate from the one used for
     * source creation.
     */
    public void submitSource(Source source) {
        UCUpdateStripeSource.Request request;
        if (editMode) request = UCUpdateStripeSource.buildAttachAndDetachRequest(storeId, source.getId(), paymentMethod.sourceId);
        else request = UCUpdateStripeSource.buildAttachRequest(storeId, source.getId());
        progressIndicator.pushResource(R.string.progress_updating_card, "updatesource");
        // The response handler is passed first and dismissProgress last, and both remove the same
        // "updatesource" entry.
        updateStripeSourceUseCase.execute(request).subscribe(this::handleUpdateResponse, true, this::dismissProgress);
    }

    /**
     * Success closes the screen. On failure it shows the returned error mapped through
     * toUserMessage, or a generic message when the result carries no error.
     */
    private void handleUpdateResponse(UCUpdateStripeSource.Response response) {
        progressIndicator.remove("updatesource");
        if (response.result.status) {
            handleBack();
        } else {
            if (response.result.error != null) {
                showTextDialog(
                        getString(R.string.update_payment_card_fragment_update_card_issue_title),
                        UCUpdateStripeSource.toUserMessage(response.result.error.message),
                        null
                );
            } else {
                showTextDialog(
                        getString(R.string.update_payment_card_fragment_update_card_issue_title),
                        getString(R.string.update_payment_card_fragment_update_card_issue_message),
                        null
                );
            }
        }
    }

    private void dismissProgress() {
        progressIndicator.remove("updatesource");
    }

}
