/*
 * An edit form for one delivery address, used both to change an existing address and to save a new
 * one picked from a lookup. The address and the add flag come from the argument Bundle built by
 * newInstance and are read in onCreate; onViewCreated binds the four fields, styles them and fills
 * them from the address. Saving checks the required fields, then sends an update request while a
 * progress entry is pushed under a key, and removes that entry on both success and failure;
 * success goes back.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.KeyboardHider;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.model.address.MemberAddress;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCUpdateUserAddress;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.squareup.picasso.Picasso;

public class UpdateAddressFragment extends BaseTabFragment {

	private static final String TAG_PARCELABLE = "TAG_PARCELABLE";
	private static final String TAG_IS_ADD = "TAG_IS_ADD";
	@BindView(R.id.etAddressLine1)
	EditText etAddressLine1;
	@BindView(R.id.etAddressLine2)
	EditText etAddressLine2;
	@BindView(R.id.etTown)
	EditText etTown;
	@BindView(R.id.etPostcode)
	EditText etPostcode;
	@BindView(R.id.btnSave)
	Button btnSave;

	@Inject
	AnalyticsTracker analytics;
	@Inject
	Picasso picasso;
	@Inject
	UCBasketSetAddress setBasketAddress;
	@Inject
	UCUpdateUserAddress updateAddress;
	@Inject
	UserPrefs userPrefs;
	@Inject
	BusinessProfile businessProfile;
	@Inject
	NavigationStack progressHelper;
	@Inject
	StyleCache styleCache;
	@Inject
	ThemeConfig theme;

	@Inject
	AddressCache addressCache;
	@Inject
	AddressCache addressStore;

	private EditText[] fields;
	private Drawable originalBackground;

	private MemberAddress address;
	private boolean isAddMode;


	/**
	 * Returns only the argument Bundle, which the caller passes to navigateTo together with this
	 * class.
	 */
	public static Bundle newInstance(int tabIndex, MemberAddress address, boolean isAdd) {
		Bundle bundle = createTabArguments(tabIndex);
		bundle.putParcelable(TAG_PARCELABLE, address);
		bundle.putBoolean(TAG_IS_ADD, isAdd);
		return bundle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppComponentHolder.getComponent().inject(this);

		Bundle args = getArguments();
		// When the flag is absent the form opens in add mode.
		isAddMode = args.getBoolean(TAG_IS_ADD, true);
		address = args.getParcelable(TAG_PARCELABLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.update_address_fragment, container, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		ButterKnife.bind(this, v);
		AppComponentHolder.getComponent().inject(this);
		showMessage(getTabIndex(), isAddMode ? "Add Address" : "Update Address");
		btnSave.setText(isAddMode ? "Save" : "Update");
		fields = new EditText[] { etAddressLine1, etAddressLine2, etTown, etPostcode };
		// Kept so a field marked invalid can get its normal look back once it is filled.
		originalBackground = etAddressLine1.getBackground();


		int postCodeStringRecourceId = businessProfile.pickPostcodeValue(
				R.string.user_details_fragment_hint_post_code_UK,
				R.string.user_details_fragment_hint_post_code_CA,
				R.string.user_details_fragment_hint_post_code_US);

		etPostcode.setHint(postCodeStringRecourceId);

		// setFilters replaces any filters set in the layout, and AllCaps upper-cases postcode text
		// as it is typed.
		etPostcode.setFilters(new InputFilter[] {
				new InputFilter.AllCaps()
		});

		applyTypeface(3, fields);
		applyInputStyle(theme.baseLighterColor.resourceId, fields);

		new KeyboardHider(getContext())
				.register(fields);

		analytics.logScreen("Update Address Fragment");
		populateFields();
	}

	public void populateFields() {
		if (address != null) {
			setFieldText(etAddressLine1, address.address1);
			setFieldText(etAddressLine2, address.address2);
			setFieldText(etTown, address.city);
			setFieldText(etPostcode, address.postcode);
		}
	}

	/**
	 * Null or empty text leaves the field untouched, so its hint stays visible.
	 */
	public void setFieldText(EditText editText, String text) {
		if (text != null && !text.isEmpty())
			editText.setText(text);
	}

	@OnClick(R.id.btnSave)
	public void onSaveClicked() {
		String address1 = etAddressLine1.getText()
				.toString();
		String address2 = etAddressLine2.getText()
				.toString();
		String town = etTown.getText()
				.toString();
		String postcode = etPostcode.getText()
				.toString();

		if (validateFields()) {
			UCUpdateUserAddress.Request request = new UCUpdateUserAddress.Request();
			// When the address id is -1, addressId is not set and keeps the Request's default
			// value.
			if (address.id != -1)
				request.addressId = address.id;
			request.address1 = address1;
			request.address2 = address2;
			request.city = town;
			request.postcode = postcode;

			// The key "updateaddress" must match the remove calls in both handlers, or the
			// progress entry stays on screen.
			progressHelper.pushResource(R.string.update_address_fragment_update_progress, "updateaddress");
			updateAddress.execute(request)
					.subscribe(this::onUpdateResult, true, this::onUpdateError);
		} else {
			showDialog(R.string.update_address_fragment_missing_field_dialog_title,
					R.string.update_address_fragment_missing_field_dialog_body);
		}
	}

	private void onUpdateResult(Boolean success) {
		progressHelper.remove("updateaddress");
		// true goes back to the previous screen; false keeps the form open and shows the error
		// dialog.
		if (success) {
			handleBack();
		} else {
			showDialog(R.string.update_address_fragment_update_error_dialog_title,
					R.string.update_address_fragment_update_error_dialog_body);
		}
	}

	private void onUpdateError() {
		progressHelper.remove("updateaddress");
		showDialog(R.string.update_address_fragment_update_error_dialog_title,
				R.string.update_address_fragment_update_error_dialog_body);
	}

	private boolean validateFields() {
		boolean isValid = true;

		for (EditText field : fields) {
			boolean skipValidation = field == etAddressLine2;

			if (!skipValidation) {
				if (field.length() == 0) {
					isValid = false;
					setFieldValid(field, false);
				} else
					setFieldValid(field, true);
			}
		}

		return isValid;
	}

	private void setFieldValid(EditText field, boolean isValid) {
		if (isValid) {
			field.setBackground(originalBackground);
		} else {
			// An alpha of 120 out of 255 gives a see-through red tint over the field.
			field.setBackgroundColor(Color.argb(120, 200, 50, 50));
		}
	}
}
