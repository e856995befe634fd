/*
 * Shows one form that either registers a new member or edits the signed-in member's profile,
 * chosen by an int mode read from the arguments that newInstance builds. onViewCreated binds
 * views, injects dependencies and styles the fields. It then either fills the form from UserPrefs
 * (edit) or clears it (registration). The address section switches between a postcode finder and
 * manual entry, and a finder result is copied into the manual fields. Pressing the update button
 * runs validateForm and a password check, then sends a UCUpdateProfile or UCBasketSetAddress
 * request, each wrapped in a NavigationStack progress entry pushed and removed under one tag.
 */
package com.garrevio.whitelabel.fragments.memberprofile;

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
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.KeyboardHider;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.model.address.MemberAddress;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.addresses.AddressLookup;
import com.garrevio.whitelabel.fragments.checkout.address.Country;
import com.garrevio.whitelabel.fragments.checkout.address.CountriesDialog;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateProfile;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.views.GrayToggleButton;

public final class EditMemberProfileFragment extends BaseTabFragment {

    /**
     * Argument key under which newInstance stores the mode; onViewCreated reads it back.
     */
    private static final String BUNDLE_KEY_MODE = "modetag";
    /**
     * Mode value for editing an existing member; newInstance stores 1 for registration, and
     * onViewCreated, validateForm and onUpdateProfile treat any value other than 2 as
     * registration.
     */
    private static final int MODE_MEMBER_EDIT = 2;

    @Inject
    ThemeConfig theme;
    @Inject
    AnalyticsTracker tracker;
    @Inject
    UserPrefs userProfile;
    @Inject
    AddressCache addressRepository;
    @Inject
    BusinessProfile businessProfile;
    @Inject
    UCMyOrdersGet myOrdersGet;
    @Inject
    OrderHistory orderHistory;
    @Inject
    UCUserLogout userLogout;
    @Inject
    UCUpdateProfile updateProfile;
    @Inject
    UCGetMemberDeliveryAddresses memberDeliveryAddresses;
    @Inject
    UCAddressLookUp addressLookUp;
    @Inject
    UCDeleteUserAddress deleteUserAddress;
    /**
     * Used here only to push and remove progress entries keyed by a tag string.
     */
    @Inject
    NavigationStack progressHelper;
    @Inject
    UCBasketSetAddress basketSetAddress;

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
    /**
     * Bound to the etEmailUserProfile id; in edit mode it is hidden and validateForm lets it stay
     * empty.
     */
    @BindView(R.id.etEmailUserProfile)
    EditText etEmail;
    @BindView(R.id.cbMarketingAgree)
    CheckBox cbMarketingAgree;
    @BindView(R.id.etChoosePassword)
    EditText etChoosePassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;

    @BindView(R.id.tvPasswordLabel)
    TextView tvPasswordLabel;

    @BindView(R.id.btnUpdateProfile)
    Button btnUpdateProfile;

    /**
     * Background of etFirstName, captured before the input style is applied; setFieldValid puts
     * this single drawable back on every field that passes validation.
     */
    private Drawable defaultBackground;
    /**
     * Every form EditText in one array, shared by styling, the keyboard hider and validateForm; a
     * field missing from this array is never validated.
     */
    private EditText[] formFields;

    /**
     * Country picked for the address; while it is null, requests are sent without a country code.
     */
    private Country selectedAddress;
    /**
     * Either MODE_MEMBER_EDIT (2) or the registration value 1, set once in onViewCreated.
     */
    private int mode;

    /**
     * Open country picker, kept so onCountrySelected can cancel it; null when none is open.
     */
    MaterialDialog countryDialog;

    /**
     * Builds the argument Bundle, not the fragment: tab arguments plus the mode, e.g.
     * newInstance(0, true) stores 1 and newInstance(0, false) stores 2.
     */
    public static Bundle newInstance(int tabIndex, boolean registerMode) {
        Bundle result = BaseTabFragment.createTabArguments(tabIndex);
        result.putInt(BUNDLE_KEY_MODE, registerMode ? 1 : MODE_MEMBER_EDIT);
        return result;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_member_profile_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Views must be bound before anything below touches them, and injection must come before
        // the tracker, theme and business profile are used.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        showMessage(getTabIndex(), "Your Profile");

        tracker.logScreen("Edit Member Profile Fragment");

        int postcodeHintId;
        Bundle args = getArguments();
        // Missing arguments or a missing key fall back to edit mode.
        if (args != null && args.containsKey(BUNDLE_KEY_MODE)) {
            mode = args.getInt(BUNDLE_KEY_MODE);
        } else {
            mode = MODE_MEMBER_EDIT;
        }

        // Built after binding so the array holds the bound views rather than nulls.
        formFields = new EditText[]{etFirstName, etLastName, etAddressFinderPostcode, etAddress1, etAddress2, etTown, etPostCode, etCountry, etTelephone, etEmail, etChoosePassword, etConfirmPassword};

        // One of three hint resources, chosen by the business profile; the same id is applied to
        // both postcode fields.
        postcodeHintId = businessProfile.pickPostcodeValue(R.string.user_details_fragment_hint_post_code_UK, R.string.user_details_fragment_hint_post_code_CA, R.string.user_details_fragment_hint_post_code_US);
        etPostCode.setHint(postcodeHintId);
        // Upper-cases postcode input as it is typed.
        etPostCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        etAddressFinderPostcode.setHint(postcodeHintId);
        etAddressFinderPostcode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        defaultBackground = etFirstName.getBackground();
        applyTypeface(3, formFields);
        applyInputStyle(theme.baseLighterColor.resourceId, formFields);

        MDTintHelper.setTint(cbMarketingAgree, theme.baseLighterColor.getColor().intValue());

        new KeyboardHider(getContext()).register(formFields);

        // These three buttons are wired here by hand; the country field and update button are
        // wired by the view binding.
        btnAddressFinder.setOnClickListener(v -> onAddressFinderClicked(v));
        btnEnterAddress.setOnClickListener(v -> onEnterAddressClicked(v));
        btnAddressFinderSearch.setOnClickListener(v -> onAddressFinderSearchClicked(v));

        // Edit mode hides email and starts on manual entry, showing the stored address;
        // registration starts blank on the postcode finder.
        if (mode == MODE_MEMBER_EDIT) {
            etEmail.setVisibility(View.GONE);

            tvPasswordLabel.setText(R.string.user_details_fragment_label_password_edit_user);
            btnUpdateProfile.setText(R.string.user_details_fragment_button_update_profile);

            fillFormFromProfile();

            setAddressMode(false);
        } else {
            etEmail.setVisibility(View.VISIBLE);

            tvPasswordLabel.setText(R.string.user_details_fragment_label_password_create_user);
            btnUpdateProfile.setText(R.string.user_details_fragment_button_register);

            clearForm();

            setAddressMode(true);
        }
    }

    private void onAddressFinderClicked(View v) {
        setAddressMode(true);
    }

    private void onEnterAddressClicked(View v) {
        setAddressMode(false);
    }

    private void onAddressFinderSearchClicked(View v) {
        lookUpPostcode();
    }

    /**
     * Shows exactly one of the two address panels and sets the two toggle buttons to opposite
     * states to match it.
     */
    private void setAddressMode(boolean addressFinder) {
        if (addressFinder) {
            rootAddressFinder.setVisibility(View.VISIBLE);
            rootEnterAddress.setVisibility(View.GONE);

            btnAddressFinder.animateToState(true, false);
            btnEnterAddress.animateToState(false, false);
        } else {
            rootAddressFinder.setVisibility(View.GONE);
            rootEnterAddress.setVisibility(View.VISIBLE);

            btnAddressFinder.animateToState(false, false);
            btnEnterAddress.animateToState(true, false);
        }
    }

    /**
     * An empty finder postcode shows a "required" dialog; otherwise AddressLookup runs and its
     * listener fills the manual fields.
     */
    public void lookUpPostcode() {
        String postCode = etAddressFinderPostcode.getText().toString();
        if (!postCode.isEmpty()) {
            AddressLookup.AddressLookupListener addressLookupListener = new AddressLookup.AddressLookupListener() {
                @Override
                public void onAddressSelected(MemberAddress address) {
                    // A chosen address overwrites the manual fields, resets the country to the
                    // default and switches to manual entry so the result is visible.
                    etAddress1.setText(address.address1);
                    etAddress2.setText(address.address2);
                    etTown.setText(address.city);
                    etPostCode.setText(address.postcode);
                    setCountry(Country.getDefault());
                    setAddressMode(false);
                }

                @Override
                public void onNoAddressesFound() {
                    showDialog(R.string.user_details_fragment_no_addresses_found_title, R.string.user_details_fragment_no_addresses_found_body);
                }
            };
            AddressLookup addressLookup = new AddressLookup(this, addressLookupListener);
            addressLookup.lookup(postCode, false);
        } else {
            // The title and the body are each picked from three regional variants, in the same way
            // as the postcode hint.
            showResourceDialog(
                    businessProfile.pickPostcodeValue(R.string.user_details_fragment_dialog_postcode_required_title_UK, R.string.user_details_fragment_dialog_postcode_required_title_CA, R.string.user_details_fragment_dialog_postcode_required_title_US),
                    businessProfile.pickPostcodeValue(R.string.user_details_fragment_dialog_postcode_required_body_UK, R.string.user_details_fragment_dialog_postcode_required_body_CA, R.string.user_details_fragment_dialog_postcode_required_body_US),
                    null);
        }
    }

    /**
     * Used for registration; the finder postcode is not cleared, and the country is reset to the
     * default rather than emptied.
     */
    private void clearForm() {
        etFirstName.setText("");
        etLastName.setText("");
        etAddress1.setText("");
        etAddress2.setText("");
        etTown.setText("");
        etPostCode.setText("");
        etTelephone.setText("");
        etEmail.setText("");
        cbMarketingAgree.setChecked(false);
        etChoosePassword.setText("");
        etConfirmPassword.setText("");
        setCountry(Country.getDefault());
    }

    /**
     * Loads the stored member details into the form for edit mode.
     */
    private void fillFormFromProfile() {
        UserPrefs prefs = userProfile;
        etFirstName.setText(prefs.getFirstName());
        etLastName.setText(prefs.getLastName());
        etAddress1.setText(prefs.getAddressLine1());
        etAddress2.setText(prefs.getAddressLine2());
        etTown.setText(prefs.getTown());
        etPostCode.setText(prefs.getPostcode());
        etTelephone.setText(prefs.getTelephone());
        cbMarketingAgree.setChecked(userProfile.isGuestCheckout());
        // If forCode yields null, the default country is used instead.
        Country country = Country.forCode(userProfile.getCountry());
        setCountry(country == null ? Country.getDefault() : country);
    }

    /**
     * Keeps selectedAddress and the visible country text in step; null clears the text.
     */
    public void setCountry(Country country) {
        selectedAddress = country;
        if (selectedAddress != null) {
            etCountry.setText(selectedAddress.getName());
        } else {
            etCountry.setText("");
        }
    }

    /**
     * Opens the country picker; the choice comes back through onCountrySelected.
     */
    @OnClick(R.id.etCountry)
    void onCountryFieldClicked() {
        // Create country dialog
        countryDialog = CountriesDialog.createCountriesDialog(getContext(), (final Country address) -> onCountrySelected(address));
    }

    /**
     * Closes the picker if it is still open, then applies the choice.
     */
    void onCountrySelected(Country countrySelected) {
        if (countryDialog != null) {
            countryDialog.cancel();
            countryDialog = null;
        }

        setCountry(countrySelected);
    }

    /**
     * Validates the required fields first, then the password pair, and only then dispatches by
     * mode; each failure shows its own dialog and sends nothing.
     */
    @OnClick(R.id.btnUpdateProfile)
    void onUpdateProfile() {
        boolean isFormValid = validateForm();
        if (isFormValid) {
            String password = etChoosePassword.getText().toString();
            String passwordConfirm = etConfirmPassword.getText().toString();
            boolean passwordsMatch = etChoosePassword.getText().toString().equals(etConfirmPassword.getText().toString());

            // Once validation passes, both password fields are filled whenever either one is, so
            // this mainly checks that they are equal: "abc" and "abc" go ahead, while "abc" and
            // "abd" show the mismatch dialog.
            if ((password.isEmpty() && passwordConfirm.isEmpty()) || passwordsMatch) {
                if (mode == MODE_MEMBER_EDIT) {
                    updateProfile();
                } else {
                    registerUser();
                }
            } else {
                showDialog(R.string.user_details_fragment_dialog_password_title, R.string.user_details_fragment_dialog_password_body);
            }
        } else {
            // If an address field is empty, manual entry is shown so the highlighted address
            // fields are not hidden behind the finder.
            if (etAddress1.getText().toString().isEmpty() || etPostCode.getText().toString().isEmpty() || etCountry.getText().toString().isEmpty()) {
                setAddressMode(false);
            }
            showDialog(R.string.user_details_fragment_dialog_complete_title, R.string.user_details_fragment_dialog_complete_body);
        }
    }

    /**
     * Checks every field rather than stopping at the first gap, so all empty required fields are
     * highlighted at once; returns false if any of them is empty.
     */
    private boolean validateForm() {
        // Single-element array used as a mutable flag.
        final boolean[] isFormValid = {true};
        // Typing in either password field makes both of them required, e.g. a confirm value with
        // an empty first field fails.
        boolean updatePassword = !etChoosePassword.getText().toString().isEmpty() || !etConfirmPassword.getText().toString().isEmpty();
        for (EditText editText : formFields) {
            // Password fields may only stay empty while no new password is being entered
            boolean allowEmpty = (editText == etAddress2) ||
                    (editText == etTown) ||
                    (editText == etCountry) ||
                    (editText == etAddressFinderPostcode) ||
                    (mode == MODE_MEMBER_EDIT && editText == etEmail) ||
                    (!updatePassword && (editText == etChoosePassword || editText == etConfirmPassword));
            // Optional fields are neither highlighted nor reset.
            if (!allowEmpty) {
                if (editText.length() == 0) {
                    isFormValid[0] = false;
                    setFieldValid(editText, false);
                } else {
                    setFieldValid(editText, true);
                }
            }
        }
        return isFormValid[0];
    }

    /**
     * Invalid fields get a flat colour with alpha 120 of 255; valid fields get the saved default
     * drawable back.
     */
    private void setFieldValid(EditText editText, boolean isValid) {
        if (isValid) {
            editText.setBackground(defaultBackground);
        } else {
            editText.setBackgroundColor(Color.argb(120, 200, 50, 50));
        }
    }

    /**
     * Registration goes through the basket address use case: the email doubles as the username and
     * the checkbox sets the marketing opt-in.
     */
    public void registerUser() {
        UCBasketSetAddress.Request request = new UCBasketSetAddress.Request();
        request.firstName = etFirstName.getText().toString();
        request.lastName = etLastName.getText().toString();
        request.telephone = etTelephone.getText().toString();
        request.email = etEmail.getText().toString();
        request.addressLine1 = etAddress1.getText().toString();
        request.addressLine2 = etAddress2.getText().toString();
        request.town = etTown.getText().toString();
        request.postcode = etPostCode.getText().toString();

        // Without a selected country, the request country is left unset.
        if (selectedAddress != null) {
            request.country = selectedAddress.getCode();
        }

        request.updateUser = 1;
        request.username = request.email;
        request.password = etChoosePassword.getText().toString();
        request.marketing_opt_in = cbMarketingAgree.isChecked();

        // The tag pushed here must match the one removed in both callbacks, or the entry stays on
        // the stack.
        progressHelper.pushResource(R.string.user_details_progress_registration, "updateUser");
        basketSetAddress
                .execute(request)
                .subscribe(response -> {
                    onRegisterResponse(response);
                }, true, () -> {
                    onRegisterFailure();
                });
    }

    /**
     * Removes the progress entry tagged in registerUser.
     */
    private void onRegisterResponse(Boolean response) {
        progressHelper.remove("updateUser");
    }

    private void onRegisterFailure() {
        progressHelper.remove("updateUser");
    }

    /**
     * Builds the edit request from the form; the password is sent only when a new one was typed.
     */
    public void updateProfile() {
        UCUpdateProfile.Request request = new UCUpdateProfile.Request();
        request.firstName = etFirstName.getText().toString();
        request.lastName = etLastName.getText().toString();
        request.addressLine1 = etAddress1.getText().toString();
        request.addressLine2 = etAddress2.getText().toString();
        request.town = etTown.getText().toString();
        request.postcode = etPostCode.getText().toString();

        if (selectedAddress != null) {
            request.country = selectedAddress.getCode();
        }

        request.telephone = etTelephone.getText().toString();
        request.marketing_opt_in = cbMarketingAgree.isChecked();

        String password = etChoosePassword.getText().toString();
        if (!password.isEmpty()) {
            request.password = password;
        }

        // This tag must match the remove calls in onUpdateProfileResponse and
        // onUpdateProfileFailure.
        progressHelper.pushResource(R.string.progress_updating_profile, "updateprofile");
        updateProfile
                .execute(request)
                .subscribe((final Boolean response) -> {
                    onUpdateProfileResponse(response);
                }, true, () -> {
                    onUpdateProfileFailure();
                });
    }

    /**
     * Progress is always removed, but only a true result leaves the screen through handleBack;
     * false keeps the form open.
     */
    private void onUpdateProfileResponse(Boolean result) {
        progressHelper.remove("updateprofile");

        if (result) {
            handleBack();
        }
    }

    private void onUpdateProfileFailure() {
        progressHelper.remove("updateprofile");
    }
}
