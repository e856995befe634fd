/*
 * Drives the checkout step where the user enters name, contact details, address and, optionally,
 * registration details before the order moves on. onCreateView binds and injects, styles the
 * inputs, fills them from the stored address details and lays out the screen. onResume watches the
 * basket and the login state, and returns the user to the basket when the basket empties or the
 * login changes unexpectedly. A postcode finder fills the manual address fields. Continue
 * validates, submits through UCBasketSetAddress and opens the order time or delivery address step,
 * with logoutInProgress shared so expected login changes are let through.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.KeyboardHider;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.addresses.AddressLookup;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.checkout.address.Country;
import com.garrevio.whitelabel.fragments.checkout.address.CountriesDialog;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.model.address.MemberAddress;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.views.GrayToggleButton;

public final class UserDetailsFragment extends BaseTabFragment
{
    @BindView(R.id.cbLogout)
    Button logout;

    @BindView(R.id.etFirstName)
    EditText etFirstName;

    @BindView(R.id.etLastName)
    EditText etLastName;

    @BindView(R.id.btnAddressFinder)
    GrayToggleButton btnAddressFinder;

    @BindView(R.id.btnEnterAddress)
    GrayToggleButton btnEnterAddress;

    @BindView(R.id.rootAddressFinder)
    LinearLayout rootAddressFinder;

    @BindView(R.id.etAddressFinderPostcode)
    EditText etAddressFinderPostcode;

    @BindView(R.id.btnAddressFinderSearch)
    Button btnAddressFinderSearch;

    @BindView(R.id.rootEnterAddress)
    LinearLayout rootEnterAddress;

    @BindView(R.id.etAddress1)
    EditText etAddress1;

    @BindView(R.id.etAddress2)
    EditText etAddress2;

    @BindView(R.id.etTown)
    EditText etTown;

    @BindView(R.id.etPostCode)
    EditText etPostCode;

    @BindView(R.id.etCountry)
    EditText etCountry;

    @BindView(R.id.etTelephone)
    EditText etTelephone;

    @BindView(R.id.etEmailCheckoutUserDetails)
    EditText etEmail;

    @BindView(R.id.llCheckBox)
    View registrationCheckBoxLayout;

    @BindView(R.id.cbRegister)
    CheckBox registrationCheckBox;

    @BindView(R.id.llRegisterPassword)
    View registerPasswordLayout;

    @BindView(R.id.etPasswordCheckoutUserDetails)
    EditText etPassword;

    @BindView(R.id.etVerifyPasswordCheckoutUserDetails)
    EditText etVerifyPassword;

    @BindView(R.id.cbMarketingAgree)
    CheckBox cbMarketingAgree;

    @BindView(R.id.cbContinue)
    Button btnContinue;

    @Inject
    AddressDetails addressDetails;

    @Inject
    UCAddressLookUp addressLookUp;

    @Inject
    UCUserLogout userLogout;

    @Inject
    UCBasketSetAddress basketSetAddress;

    @Inject
    BasketStore basketStore;

    @Inject
    UserPrefs userPrefs;

    @Inject
    AnalyticsTracker analytics;

    @Inject
    BusinessProfile businessProfile;

    @Inject
    ThemeConfig themeConfig;

    @Inject
    NavigationStack navigationStack;

    // set while a login state change is expected, so that change does not send the user back to the basket
    private boolean logoutInProgress = false;

    /**
     * Every text input on the screen, held in one array so typeface, colour, keyboard hiding and
     * validation are applied in a single pass; validateFields decides for each one whether an
     * empty value counts as missing.
     */
    private EditText[] inputFields;

    /**
     * The first name field's original background, saved so setFieldValid can put it back on a
     * field that was marked invalid and has since been filled.
     */
    private Drawable defaultBackground;

    /**
     * Country set by fillFields, clearFields or the countries dialog; it may be null, in which
     * case the country field is blank and submitUserDetails sends no country.
     */
    private Country selectedCountry;

    /**
     * Kept only so onCountrySelected can cancel the open dialog once a country is picked; it is
     * reset to null after that.
     */
    MaterialDialog countriesDialog;

    // ANDROID LIFECYCLE

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment's returned view is added to the container by
        // the framework, not here.
        View root = inflater.inflate(R.layout.checkout_user_details, container, false);

        // Views must be bound before the inputFields array is built from them, and injection must
        // happen before businessProfile, themeConfig and the other injected members are read
        // below.
        ButterKnife.bind(this, root);
        AppComponentHolder.getComponent().inject(this);

        inputFields = new EditText[]{
                etFirstName, etLastName, etAddressFinderPostcode, etAddress1, etAddress2, etTown,
                etPostCode, etCountry, etTelephone, etEmail, etPassword, etVerifyPassword
        };

        // One of three hint resources, picked by businessProfile from the listed variants; the
        // same id becomes the hint of both postcode inputs.
        int postCodeString = businessProfile.pickPostcodeValue(
                R.string.user_details_fragment_hint_post_code_UK,
                R.string.user_details_fragment_hint_post_code_CA,
                R.string.user_details_fragment_hint_post_code_US
        );

        etPostCode.setHint(postCodeString);
        // AllCaps upper-cases postcode text as it is entered; the manual and finder postcode
        // inputs get the same filter.
        etPostCode.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

        etAddressFinderPostcode.setHint(postCodeString);
        etAddressFinderPostcode.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

        // Read before any field has been marked invalid, so this is the background setFieldValid
        // restores.
        defaultBackground = etFirstName.getBackground();

        applyTypeface(3, inputFields);
        applyInputStyle(themeConfig.baseLighterColor.getColor(), inputFields);
        MDTintHelper.setTint(registrationCheckBox, themeConfig.baseLighterColor.getColor());
        MDTintHelper.setTint(cbMarketingAgree, themeConfig.baseLighterColor.getColor());

        new KeyboardHider(getContext())
        .register(inputFields);

        showMessage(getTabIndex(), getString(R.string.login_fragment_title));
        fillFields();
        refreshUi();
        analytics.logScreen("User Profile");

        btnAddressFinder.setOnClickListener(this::onAddressFinderClicked);
        btnEnterAddress.setOnClickListener(this::onEnterAddressClicked);
        btnAddressFinderSearch.setOnClickListener(this::onAddressFinderSearchClicked);

        return root;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Both streams are subscribed on resume and added to the subscriptions container of the
        // base fragment; emissions go to onBasketChanged and onLoginStateChanged.
        subscriptions.add(
            basketStore.observeMain()
            .subscribe(this::onBasketChanged)
        );

        subscriptions.add(
            userPrefs.observeLoginState()
            .subscribe(this::onLoginStateChanged)
        );
    }

    private void onBasketChanged(BasketStore basketStore)
    {
        // An empty basket leaves nothing to check out, so this screen is replaced by the basket.
        if(!basketStore.hasLines())
        {
            replaceWith(BasketFragment.class);
        }
    }

    private void onLoginStateChanged(Boolean loginState)
    {
        // A login-state emission that was not announced through logoutInProgress sends the user
        // back to the basket; an announced one is let through once and clears the flag, so the
        // next unexpected change redirects again.
        if(!logoutInProgress)
        {
            replaceWith(BasketFragment.class);
        }
        else
        {
            logoutInProgress = false;
        }
    }

    // LAYOUT

    public void refreshUi()
    {
        // Logged-in users see the logout button and never the registration checkbox. Logged-out
        // users with forced registration get the password fields at once; otherwise the checkbox
        // is shown and the password fields follow its state through onRegistrationCheckedChange.
        if(userPrefs.isLoggedIn())
        {
            logout.setVisibility(View.VISIBLE);
            registrationCheckBoxLayout.setVisibility(View.GONE);
        }
        else
        {
            logout.setVisibility(View.GONE);

            if(businessProfile.forceMemberRegistration)
            {
                registerPasswordLayout.setVisibility(View.VISIBLE);
                registrationCheckBoxLayout.setVisibility(View.GONE);
            }
            else
            {
                registrationCheckBoxLayout.setVisibility(View.VISIBLE);
            }
        }

        // The marketing consent box is unticked on every refresh, including the one after logout,
        // so consent has to be given again each time.
        cbMarketingAgree.setChecked(false);

        if (!etAddress1.getText().toString().isEmpty() && !etPostCode.getText().toString().isEmpty()) {
            setAddressMode(false);   // Address manually entered
        } else {
            setAddressMode(true);   // No address entered
        }

        // When the basket is not for delivery, Continue is relabelled with the time selection
        // title, matching goToNextStep, which opens OrderTimeFragment in that case; otherwise the
        // layout's own text stays.
        if (!basketStore.delivery.isForDelivery)
        {
            btnContinue.setText(R.string.select_time_fragment_title);
        }
    }

    @OnClick(R.id.cbLogout)
    void onLogout()
    {
        // The progress entry is tagged "logout" so onLogoutResult and onLogoutError can remove
        // that exact entry.
        navigationStack.pushResource(R.string.progress_logout, "logout");
        // Set before the logout call so the login-state change it causes does not send the user
        // back to the basket; onLoginStateChanged clears it when that change arrives.
        logoutInProgress = true;

        userLogout
        .execute(null)
        .subscribe(this::onLogoutResult, true, this::onLogoutError);

        analytics.logButtonTap("checkout_logout");
    }

    private void onLogoutResult(Boolean result)
    {
        // The Boolean result is not inspected: any result clears the form and re-runs refreshUi,
        // which lays the screen out for the current login state.
        navigationStack.remove("logout");
        clearFields();
        refreshUi();
    }

    private void onLogoutError()
    {
        navigationStack.remove("logout");
        // No login-state change follows a failed logout, so the flag is reset here; left set, it
        // would let the next unexpected change through.
        logoutInProgress = false;
    }

    private void onAddressFinderClicked(View v)
    {
        setAddressMode(true);
    }

    private void onEnterAddressClicked(View v)
    {
        setAddressMode(false);
    }

    private void onAddressFinderSearchClicked(View v)
    {
        lookupAddress();
    }

    /**
     * true shows the postcode finder panel, false the manual address panel; the two toggle buttons
     * are given opposite states so they track whichever panel is visible.
     */
    private void setAddressMode(boolean finderMode)
    {
        if (finderMode)
        {
            // Address finder mode
            rootAddressFinder.setVisibility(View.VISIBLE);
            rootEnterAddress.setVisibility(View.GONE);

            btnAddressFinder.animateToState(true, false);
            btnEnterAddress.animateToState(false, false);

        }
        else
        {
            // Enter address mode
            rootAddressFinder.setVisibility(View.GONE);
            rootEnterAddress.setVisibility(View.VISIBLE);

            btnAddressFinder.animateToState(false, false);
            btnEnterAddress.animateToState(true, false);

        }

    }

    public void lookupAddress()
    {
        // Only the finder postcode is used; when it is empty the postcode-required dialog is shown
        // and no lookup is made.
        String postCode = etAddressFinderPostcode.getText().toString();

        if (!postCode.isEmpty())
        {
            // A chosen address is written to addressDetails and copied into the manual fields,
            // leaving country and telephone as they were, and the manual panel is then shown so
            // the user can check it.
            AddressLookup addressLookup = new AddressLookup(this, new AddressLookup.AddressLookupListener() {

                @Override
                public void onAddressSelected(MemberAddress address)
                {
                    addressDetails.setAddress(address.address1, address.address2, address.city, address.postcode);
                    etAddress1.setText(address.address1);
                    etAddress2.setText(address.address2);
                    etTown.setText(address.city);
                    etPostCode.setText(address.postcode);
                    setAddressMode(false);  // Show manual entry address
                }

                @Override
                public void onNoAddressesFound()
                {
                    UserDetailsFragment.this.showDialog(R.string.user_details_fragment_no_addresses_found_title, R.string.user_details_fragment_no_addresses_found_body);
                }

            });

            addressLookup.lookup(postCode, false);
        }
        else
        {
            // Title and body are each chosen from three variants by businessProfile, in the same
            // way as the postcode hint in onCreateView.
            showResourceDialog(
                    businessProfile.pickPostcodeValue(
                            R.string.user_details_fragment_dialog_postcode_required_title_UK,
                            R.string.user_details_fragment_dialog_postcode_required_title_CA,
                            R.string.user_details_fragment_dialog_postcode_required_title_US
                    ),
                    businessProfile.pickPostcodeValue(
                            R.string.user_details_fragment_dialog_postcode_required_body_UK,
                            R.string.user_details_fragment_dialog_postcode_required_body_CA,
                            R.string.user_details_fragment_dialog_postcode_required_body_US
                    ),
                    null
            );
        }

    }

    private void clearFields()
    {
        // Clears every input except the finder postcode; the country text emptied below is then
        // rewritten by setCountry with the default country's name, or left blank when that default
        // is null.
        etFirstName.setText("");
        etLastName.setText("");
        etAddress1.setText("");
        etAddress2.setText("");
        etTown.setText("");
        etPostCode.setText("");
        etTelephone.setText("");
        etEmail.setText("");
        etCountry.setText("");
        etPassword.setText("");
        etVerifyPassword.setText("");

        setCountry(Country.getDefault());
    }

    /**
     * Null values from addressDetails become empty strings, the password fields always start
     * empty, and a country code for which Country.forCode gives null falls back to
     * Country.getDefault().
     */
    private void fillFields()
    {
        // fill inputs from whatever exists in the address details
        String firstName = addressDetails.getFirstName();
        String lastName = addressDetails.getLastName();
        String line1 = addressDetails.getAddressLine1();
        String line2 = addressDetails.getAddressLine2();
        String town = addressDetails.getTown();
        String postCode = addressDetails.getPostcode();
        String telephone = addressDetails.getTelephone();
        String email = addressDetails.getEmail();

        etFirstName.setText(firstName == null ? "" : firstName);
        etLastName.setText(lastName == null ? "" : lastName);
        etAddress1.setText(line1 == null ? "" : line1);
        etAddress2.setText(line2 == null ? "" : line2);
        etTown.setText(town == null ? "" : town);
        etPostCode.setText(postCode == null ? "" : postCode);
        etTelephone.setText(telephone == null ? "" : telephone);
        etEmail.setText(email == null ? "" : email);
        etPassword.setText("");
        etVerifyPassword.setText("");

        Country country = Country.forCode(addressDetails.getCountry());

        if (country == null)
        {
            country = Country.getDefault();
        }

        setCountry(country);
    }

    /**
     * Keeps selectedCountry and the visible country text in step; null is accepted and blanks the
     * field.
     */
    public void setCountry(Country country)
    {
        selectedCountry = country;

        if (selectedCountry != null)
        {
            etCountry.setText(selectedCountry.getName());
        }
        else
        {
            etCountry.setText("");
        }
    }

    @OnClick(R.id.tvRegister)
    void onTapOnRegisterText()
    {
        // Tapping the label flips the checkbox; the checked-change listener on cbRegister then
        // runs onRegistrationCheckedChange, so the password fields follow the label tap too.
        registrationCheckBox.setChecked(!registrationCheckBox.isChecked());
    }

    @OnCheckedChanged(R.id.cbRegister)
    void onRegistrationCheckedChange(boolean checked)
    {
        // Only shows or hides the password block; text already typed into the password fields is
        // kept while it is hidden.
        if(checked)
        {
            registerPasswordLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            registerPasswordLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.etCountry)
    void onCountryFieldClicked()
    {
        // The returned dialog is stored so onCountrySelected can cancel it; a further tap replaces
        // the stored reference.
        countriesDialog = CountriesDialog.createCountriesDialog(
            getContext(),
            this::onCountrySelected
        );
    }

    void onCountrySelected(Country country)
    {
        // The dialog is cancelled and forgotten before the country is applied; the null check lets
        // a selection arrive when no dialog is stored.
        if(countriesDialog != null)
        {
            countriesDialog.cancel();
            countriesDialog = null;
        }

        setCountry(country);
    }

    // USER INPUTS

    @OnClick(R.id.cbContinue)
    void onContinue()
    {
        // validateFields runs first and marks every required field, so all empty ones are
        // highlighted; isPasswordProvided is only evaluated once every required field holds text.
        if(!validateFields() || !isPasswordProvided())
        {
            if (    etAddress1.getText().toString().isEmpty() ||
                    etPostCode.getText().toString().isEmpty() ||
                    etCountry.getText().toString().isEmpty())
            {
                setAddressMode(false);  // Show manual entry address so fields can be checked
            }

            showDialog(
                R.string.user_details_fragment_dialog_complete_title,
                R.string.user_details_fragment_dialog_complete_body
            );
        }
        else if (!passwordsMatch())
        {
            // Reached only when every required field is filled, so the user sees one dialog at a
            // time: completeness first, then the password match.
            showDialog(
                R.string.user_details_fragment_dialog_password_title,
                R.string.user_details_fragment_dialog_password_body
            );
        }
        else
        {
            // send updates to basket
            submitUserDetails();
        }
    }

    private boolean validateFields()
    {
        boolean allValid = true;

        for(EditText field : inputFields)
        {
            boolean validateField = true;

            // these fields are optional
            if(field == etAddress2 || field == etTown || field == etAddressFinderPostcode)
            {
                validateField = false;
            }

            // when logged in, or when registration is not forced, the password fields are not checked here

            if(businessProfile.forceMemberRegistration && !userPrefs.isLoggedIn())
            {
                // password will always be required in this case.
            }
            else if(validateField && (field == etPassword || field == etVerifyPassword))
            {
                validateField = false;
            }

            if(validateField)
            {
                // length() counts characters, so a field holding only spaces counts as filled.
                if(field.length() == 0)
                {
                    setFieldValid(field, false);
                    allValid = false;
                }
                else
                {
                    setFieldValid(field, true);
                }
            }
        }

        return allValid;
    }

    private void setFieldValid(EditText field, boolean valid)
    {
        if(valid)
        {
            field.setBackground(defaultBackground);
        }
        else
        {
            // An alpha of 120 out of 255 lays a roughly half-transparent red over the field.
            field.setBackgroundColor(Color.argb(120, 200, 50, 50));
        }
    }

    private boolean isPasswordProvided()
    {
        // Returns true without reading the fields when the box is unticked or registration is
        // forced, the forced case being covered by validateFields. Example: box ticked,
        // registration not forced, verify field empty gives false and the completion dialog.
        return !registrationCheckBox.isChecked() || businessProfile.forceMemberRegistration ||
            (
                etPassword.length() != 0 &&
                etVerifyPassword.length() != 0
            );
    }

    private boolean passwordsMatch()
    {
        // Compares the two passwords only when the box is ticked and registration is not forced;
        // in every other case it returns true.
        return !registrationCheckBox.isChecked() || businessProfile.forceMemberRegistration ||
                    etPassword.getText().toString().equals(etVerifyPassword.getText().toString());
    }

    private void submitUserDetails()
    {
        UCBasketSetAddress.Request request = new UCBasketSetAddress.Request();

        request.firstName = etFirstName.getText().toString();
        request.lastName = etLastName.getText().toString();
        request.telephone = etTelephone.getText().toString();
        request.email = etEmail.getText().toString();
        request.addressLine1 = etAddress1.getText().toString();
        request.addressLine2 = etAddress2.getText().toString();
        request.town = etTown.getText().toString();
        request.postcode = etPostCode.getText().toString();

        // only set the country when one is selected
        if(selectedCountry != null)
        {
            request.country = selectedCountry.getCode();
        }

        // when registering, update the user record; the email is used as the login username
        if((registrationCheckBox.isChecked() || businessProfile.forceMemberRegistration))
        {
            // we may be about to log in.
            logoutInProgress = true;

            // On the registration path, updateUser is set to 1 and the email text doubles as the
            // username, sent with the typed password and the marketing choice.
            request.updateUser = 1;
            request.username = request.email;
            request.password = etPassword.getText().toString();
            request.marketing_opt_in = cbMarketingAgree.isChecked();
        }

        // The message depends only on the checkbox, so forced registration with the box unticked
        // shows the address-update message.
        int progressMessage = registrationCheckBox.isChecked()
            ? R.string.user_details_progress_registration
            : R.string.user_details_progress_address_update;

        // Tagged "updateUser" so both result handlers remove this exact entry.
        navigationStack.pushResource(progressMessage, "updateUser");

        basketSetAddress
        .execute(request)
        .subscribe(this::onUserUpdated, true, this::onUpdateError);
    }

    private void onUserUpdated(Boolean success)
    {
        navigationStack.remove("updateUser");

        // A false result only removes the progress entry and leaves the user on this screen.
        if(success)
        {
            goToNextStep();
        }
    }

    private void onUpdateError()
    {
        // The login change expected by submitUserDetails will not come after a failure, so the
        // flag is cleared here.
        logoutInProgress = false;
        navigationStack.remove("updateUser");
    }

    private void goToNextStep()
    {
        // Not for delivery opens OrderTimeFragment, for delivery DeliveryAddressFragment; the
        // analytics tap name follows the same choice.
        boolean deliveryOptionHasNotBeenInteractedWith = !basketStore.delivery.isForDelivery;

        Class target = deliveryOptionHasNotBeenInteractedWith
                ? OrderTimeFragment.class
                : DeliveryAddressFragment.class;

        analytics.logButtonTap(deliveryOptionHasNotBeenInteractedWith
            ? "checkout_continue_time_payment"
            : "checkout_continue_to_delivery"
        );

        navigateTo(target);
    }

    // BACK

    @Override
    public boolean handleBack()
    {
        // Logged-out users get the base back behaviour; logged-in users are sent to the basket and
        // the back press is reported as handled.
        if(!userPrefs.isLoggedIn())
        {
            return super.handleBack();
        }

        replaceWith(BasketFragment.class);
        return true;
    }
}
