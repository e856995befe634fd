/*
 * Checkout screen that collects the delivery address, fills its manual-entry fields from several
 * sources, then checks the address against store delivery rules before moving on to
 * OrderTimeFragment. The fields can be filled from the stored delivery details, a postcode lookup,
 * the billing address, a geocoded device location or a saved member address. Continue validates
 * the required fields and the postcode length, then runs the set-location use case, checks store
 * delivery and minimum spend, and sets the basket address. If the delivery cost changed, the user
 * must confirm before moving on. Long steps push NavigationStack entries under the three key
 * constants, and every outcome branch removes the entry by its key.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.KeyboardHider;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.clock.AddressGeocoder;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.util.location.LocationFinder;
import com.garrevio.whitelabel.util.location.LocationResultCallback;
import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.model.address.MemberAddress;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.basket.Delivery;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.addresses.AddressLookup;
import com.garrevio.whitelabel.fragments.addresses.AddressPickerDialog;
import com.garrevio.whitelabel.fragments.addresses.AddressesLookupAdapter;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.views.GrayToggleButton;

import timber.log.Timber;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Single;

public final class DeliveryAddressFragment extends BaseTabFragment {

	/**
	 * Keys into the NavigationStack progress entries; the same key passed to pushResource must be
	 * passed to remove, or the progress entry stays.
	 */
	private static final String PROGRESS_DELIVERY = "delivery";
    private static final String PROGRESS_GEOCODE = "gps";
	private static final String PROGRESS_SAVED = "loadingsavedaddresses";


	@BindView(R.id.cbUseSavedAddress) Button cbUseSavedAddress;

	@BindView(R.id.btnAddressFinder) GrayToggleButton btnAddressFinder;
	@BindView(R.id.btnEnterAddress) GrayToggleButton btnEnterAddress;

	@BindView(R.id.rootAddressFinder) LinearLayout rootAddressFinder;
	@BindView(R.id.etAddressFinderPostcode) EditText etAddressFinderPostcode;
	@BindView(R.id.btnAddressFinderSearch) Button btnAddressFinderSearch;

	@BindView(R.id.rootEnterAddress) LinearLayout	rootEnterAddress;
	@BindView(R.id.etAddress1) EditText   etAddress1;
	@BindView(R.id.etAddress2) EditText   etAddress2;
	@BindView(R.id.etTown) EditText   etTown;
	@BindView(R.id.etPostCode) EditText   etPostCode;
	@BindView(R.id.etCountry) EditText   etCountry;
	@BindView(R.id.flCountryPickerHolder) FrameLayout   flCountryPickerHolder;

	// Injected
	@Inject	BusinessProfile businessProfile;
	@Inject AddressCache savedAddresses;
	@Inject UserPrefs userPrefs;
	@Inject BasketStore basket;
	@Inject StoreDeliveryCache storeDeliveryCache;
	@Inject NavigationStack progress;
	@Inject UCUserSetLocation setLocationUseCase;
	@Inject UCGetMemberDeliveryAddresses getAddressesUseCase;
	@Inject UCBasketSetAddress setBasketAddressUseCase;
	@Inject AddressGeocoder geocoder;
	@Inject AddressDetails deliveryAddress;
	@Inject AnalyticsTracker  analytics;

	/**
	 * Every text field on the screen, used for styling, keyboard hiding and validation; only three
	 * of them are treated as required.
	 */
	private EditText[] addressFields;
	/**
	 * etAddress1's original background, restored on any field that passes validation after being
	 * highlighted red.
	 */
	private Drawable defaultBackground;

	/**
	 * Delivery cost held by the basket before the new address is applied, compared afterwards to
	 * decide whether to ask the user to confirm a price change.
	 */
	private double previousDeliveryCost = 0;
	/**
	 * Picker shown for saved addresses, kept so openAddress can close it once a choice is made.
	 */
	private MaterialDialog addressesDialog;
	/**
	 * Store chosen by the set-location step, compared with the store found by
	 * findAvailableStoreDelivery when menu groups are off.
	 */
	private int selectedStoreId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.checkout_delivery_fragment, container, false);

		ButterKnife.bind(this, view);
		// Must run before anything below, because businessProfile and the other injected fields
		// are read right after.
		AppComponentHolder.getComponent().inject(this);

		this.addressFields = new EditText[] { etAddressFinderPostcode, etAddress1, etAddress2, etTown, etPostCode, etCountry };
		this.defaultBackground = etAddress1.getBackground();

		flCountryPickerHolder.setVisibility(View.GONE);
		// Both postcode inputs get the same hint, picked by pickPostcodeValue from three
		// region-suffixed string resources.
		int postcodeHint = businessProfile.pickPostcodeValue(R.string.user_details_fragment_hint_post_code_UK,
				R.string.user_details_fragment_hint_post_code_CA,
				R.string.user_details_fragment_hint_post_code_US);

		etPostCode.setHint(postcodeHint);
		etPostCode.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		etAddressFinderPostcode.setHint(postcodeHint);
		etAddressFinderPostcode.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

		// The EditText array can be passed where TextView[] is expected because Java arrays are
		// covariant.
		applyTypeface(3, (TextView[]) addressFields);
		applyInputStyle(getResources().getInteger(R.integer.color_base_lighter), addressFields);

		new KeyboardHider(getContext())
				.register(addressFields);

		// Fills the manual fields from the stored delivery details before the form is first shown
		// in manual-entry mode.
		fillFieldsFromDelivery();
		setAddressMode(false);

		// The saved-address button is shown only when the selected tab index is above zero;
		// updateSavedAddressVisibility reapplies this same rule.
		cbUseSavedAddress.setVisibility((userPrefs.getSelectedTab() > 0) ? View.VISIBLE : View.GONE);

        btnAddressFinder.setOnClickListener(this::showAddressFinder);
        btnEnterAddress.setOnClickListener(this::showEnterAddress);
        btnAddressFinderSearch.setOnClickListener(this::onAddressFinderSearch);
        
		showMessage(getTabIndex(), getString(R.string.delivery_fragment_title));

		analytics.logScreen("Delivery Address");

		return view;
	}

	private void showAddressFinder(View view) {
        setAddressMode(true);
	}

    private void showEnterAddress(View view) {
        setAddressMode(false);
    }

    private void onAddressFinderSearch(View view) {
        this.searchPostcode();
    }

    /**
     * An empty finder postcode shows a "postcode required" dialog; otherwise AddressLookup runs
     * and its listener decides what happens next.
     */
    public void searchPostcode() {
		String postcode = etAddressFinderPostcode.getText().toString();
		if (!postcode.isEmpty()) {
			new AddressLookup(this, new AddressLookup.AddressLookupListener() {
				@Override
				public void onAddressSelected(MemberAddress address) {
					// The chosen lookup result is written into the shared delivery details first,
					// so fillFieldsFromDelivery reads it back into the fields.
					deliveryAddress.setDeliveryAddress(address.address1, address.address2, address.city, address.postcode);
					fillFieldsFromDelivery();
					setAddressMode(false);
				}

				@Override
				public void onNoAddressesFound() {
					showDialog(R.string.user_details_fragment_no_addresses_found_title, R.string.user_details_fragment_no_addresses_found_body);
				}
			}).lookup(postcode, true);
		} else {
			showResourceDialog(
					businessProfile.pickPostcodeValue(
							R.string.user_details_fragment_dialog_postcode_required_title_UK,
							R.string.user_details_fragment_dialog_postcode_required_title_CA,
							R.string.user_details_fragment_dialog_postcode_required_title_US),
					businessProfile.pickPostcodeValue(
							R.string.user_details_fragment_dialog_postcode_required_body_UK,
							R.string.user_details_fragment_dialog_postcode_required_body_CA,
							R.string.user_details_fragment_dialog_postcode_required_body_US),
					null);
		}
	}

    /**
     * Fields are overwritten only when the stored delivery details report complete; otherwise
     * whatever the user typed stays.
     */
    private void fillFieldsFromDelivery() {
		if (this.deliveryAddress.isDeliveryComplete()) {
			this.etAddress1.setText(this.deliveryAddress.getDeliveryAddressLine1());
			this.etAddress2.setText(this.deliveryAddress.getDeliveryAddressLine2());
			this.etTown.setText(this.deliveryAddress.getDeliveryTown());
			this.etPostCode.setText(this.deliveryAddress.getDeliveryPostcode());
		}
	}

	/**
	 * Copies the billing lines into the fields only; nothing is stored until Continue, where
	 * setBasketAddress reads the field text.
	 */
	@OnClick(R.id.cbUseBilling)
	void onUseBillingAddress() {
		this.etAddress1.setText(deliveryAddress.getAddressLine1());
		this.etAddress2.setText(deliveryAddress.getAddressLine2());
		this.etTown.setText(deliveryAddress.getTown());
		this.etPostCode.setText(deliveryAddress.getPostcode());
		setAddressMode(false);

		analytics.logButtonPress("checkout_use_billing_address", null);
	}

	/**
	 * Toggles between the postcode finder panel and the manual entry panel, so exactly one is
	 * visible and its toggle button is on.
	 */
	private void setAddressMode(boolean showFinder) {
		if (showFinder) {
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

	@OnClick(R.id.cbUseCurrent)
	void onUseCurrentLocation() {
		// Each non-success callback removes the geocode progress key, so no spinner is left after
		// a failed, suspended or timed-out location request.
		new LocationFinder((BaseActivity) getActivity(), new LocationResultCallback() {
			@Override
			public void onLocationFound(Location location) {
				// A found-but-null location is treated like a timeout and gets the same dialog.
				if (location != null) {
					geocodeLocation(location);
				} else {
					progress.remove(PROGRESS_GEOCODE);
                    showDialog(R.string.gps_dialog_timeout_error_title, R.string.gps_dialog_timeout_error_body);
				}
			}

			@Override
			public void onLocationFailed() {
				progress.remove(PROGRESS_GEOCODE);
			}

			@Override
			public void onConnectionSuspended() {
				progress.remove(PROGRESS_GEOCODE);
			}

			@Override
			public void onLocationTimeout() {
				progress.remove(PROGRESS_GEOCODE);
				showDialog(R.string.gps_dialog_timeout_error_title, R.string.gps_dialog_timeout_error_body);
			}
		});

		analytics.logButtonPress("checkout_use_current_location", null);
	}

	/**
	 * Geocoding runs on the io scheduler and the result is handled on the main thread. Any error
	 * is routed to fillFromAddresses(null), so the spinner is still removed and the "address not
	 * found" dialog appears.
	 */
	private void geocodeLocation(final Location location) {
		this.progress.pushResource(R.string.progress_geocode_address_from_location, PROGRESS_GEOCODE);

		Single.fromCallable(() -> lookupAddresses(location))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::fillFromAddresses, throwable -> fillFromAddresses(null));
	}

    private List lookupAddresses(Location location) throws Exception {
        return geocoder.findAddresses(location);
    }

    private void fillFromAddresses(List<Address> addresses) {
        progress.remove(PROGRESS_GEOCODE);

        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            etAddress1.setText(address.getAddressLine(0));
            etAddress2.setText(address.getAddressLine(1));
            String postcode = address.getPostalCode();
            etPostCode.setText(postcode);
            etTown.setText(address.getLocality());

            if (postcode != null) {
                // Whitespace is stripped before comparing with the profile minimum: with a minimum
                // of 5, "SW1 A" becomes "SW1A", length 4, and the approximate-postcode warning is
                // shown. The fields are still filled either way.
                if (postcode.replaceAll("\\s+", "").length() < this.businessProfile.getMinimumPostcodeLength()) {
                    showResourceDialog(
                            businessProfile.pickPostcodeValue(
                                    R.string.startup_approximate_postcode_UK,
                                    R.string.startup_approximate_postcode_CA,
                                    R.string.startup_approximate_postcode_US),
                            businessProfile.pickPostcodeValue(
                                    R.string.startup_approximate_postcode_body_UK,
                                    R.string.startup_approximate_postcode_body_CA,
                                    R.string.startup_approximate_postcode_body_US),
                            null);
                }
            }
        } else {
            showDialog(R.string.delivery_dialog_address_not_found_title, R.string.delivery_dialog_address_not_found_body);
        }
	}

	@OnClick(R.id.cbUseSavedAddress)
	void onUseSavedAddress() {
		this.progress.pushResource(R.string.progress_loading_saved_addresses, PROGRESS_SAVED);

        this.getAddressesUseCase.execute(null)
                .subscribe(this::onSavedAddressesLoaded,
                        true,
                        this::onSavedAddressesError);
	}

	/**
	 * Success with a non-empty saved-address array opens a picker whose rows call selectAddress;
	 * success with none shows a dialog; failure only clears the spinner.
	 */
	private void onSavedAddressesLoaded(Boolean success) {
		this.progress.remove(PROGRESS_SAVED);

		if (success) {
			if (savedAddresses!= null && savedAddresses.addresses != null && savedAddresses.addresses.length > 0) {
				AddressesLookupAdapter savedAddressesAdapter = new AddressesLookupAdapter(this::selectAddress);
				savedAddressesAdapter.setAddresses(Arrays.asList(savedAddresses.addresses));
				this.addressesDialog = AddressPickerDialog.show(getContext(), savedAddressesAdapter);
			} else {
				showDialog(R.string.delivery_dialog_no_saved_addresses_title, R.string.delivery_dialog_no_saved_addresses_body);
			}
		}
	}

    private void selectAddress(MemberAddress memberAddress) {
        DeliveryAddressFragment.this.openAddress(memberAddress);
    }

    private void onSavedAddressesError() {
		this.progress.remove(PROGRESS_SAVED);
        Toast.makeText(getContext(), "Couldn't get addresses list", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Closes and forgets the picker first, then stores the address as the delivery address and
	 * refreshes the fields from it.
	 */
	public void openAddress(MemberAddress address) {
		if (this.addressesDialog != null) {
			this.addressesDialog.cancel();
			this.addressesDialog = null;
		}

		this.deliveryAddress.setDeliveryAddress(address.address1, address.address2, address.city, address.postcode);
		fillFieldsFromDelivery();
		setAddressMode(false);
	}

	/**
	 * Analytics is logged whether or not validation passes.
	 */
	@OnClick(R.id.cbContinueToOrder)
	void onContinueToOrder() {
		if (validateFields()) {
			submitLocation();
		} else {
			// When a required field is empty, the form switches to manual entry so the
			// red-highlighted fields are visible behind the dialog.
			if (etAddress1.getText().toString().isEmpty() || etTown.getText().toString().isEmpty() || etPostCode.getText().toString().isEmpty()) {
				setAddressMode(false);
			}
			
			showDialog(R.string.delivery_dialog_incomplete_title, this.businessProfile.pickPostcodeValue(
					R.string.delivery_dialog_incomplete_body_UK,
					R.string.delivery_dialog_incomplete_body_CA,
					R.string.delivery_dialog_incomplete_body_US));
		}

		analytics.logButtonTap("checkout_continue_time_payment");
	}

	private boolean validateFields() {
		boolean allValid = true;

		for (EditText field : this.addressFields) {
			boolean validate = (field == etAddress1 || field == etTown || field == etPostCode);
			if (validate) {
				if (field.length() == 0) {
					setFieldValid(field, false);
					allValid = false;
				} else {
					setFieldValid(field, true);
				}
			}
		}

		return allValid;
	}

	private void setFieldValid(EditText field, boolean valid) {
		if (valid) {
			field.setBackground(this.defaultBackground);
		} else {
			// Invalid fields get a translucent red background (alpha 120 of 255) in place of their
			// normal drawable.
			field.setBackgroundColor(Color.argb(120, 200, 50, 50));
		}
	}

	/**
	 * Validation has already ensured the postcode is non-empty; this adds the whitespace-stripped
	 * minimum-length check from the business profile before any network work.
	 */
	private void submitLocation() {
        String postcode = etPostCode.getText().toString();
        int minLength = this.businessProfile.getMinimumPostcodeLength();

        if (postcode.replaceAll("\\s+", "").length() < minLength) {
            showResourceDialog(
                this.businessProfile.pickPostcodeValue(
                    R.string.dialog_user_location_postcode_too_short_title_UK,
                    R.string.dialog_user_location_postcode_too_short_title_CA,
                    R.string.dialog_user_location_postcode_too_short_title_US),
                this.businessProfile.pickPostcodeValue(
                    R.string.dialog_user_location_postcode_too_short_body_UK,
                    R.string.dialog_user_location_postcode_too_short_body_CA,
                    R.string.dialog_user_location_postcode_too_short_body_US),
                null);
            return;
        }

		this.progress.pushResource(R.string.progress_location, PROGRESS_DELIVERY);

		this.setLocationUseCase
				.execute(UCUserSetLocation.createPostcodeRequest(this.etPostCode.getText().toString()))
				.subscribe(this::onStoreDeliveryLoaded,
						true,
						this::onLocationError);
	}

	/**
	 * On success, reads the store picked by the set-location step and records the old delivery
	 * cost. It then copies the store's minimum spend into the basket, so isMinimumSpendMet checks
	 * against the new store's minimum.
	 */
	private void onStoreDeliveryLoaded(Boolean success) {
		if (success) {
            StoreDelivery selected = storeDeliveryCache.selectedStore;
            if (selected == null) {
                this.progress.remove(PROGRESS_DELIVERY);
                Timber.e(new NullPointerException("selectedStoreDeliveryInfo is null!"));
                return;
            }

            previousDeliveryCost = basket.delivery.cost;
            selectedStoreId = selected.storeId;
            basket.delivery.minimumSpend = selected.deliveryMinSpend;

			// With menu groups, the selected store's canDeliver flag decides. Without them, the
			// first available store must be the same store the set-location step selected, or the
			// old-store-invalid dialog is shown.
			if (this.businessProfile.useMenuGroups) {
				if (selected.canDeliver) {
					if (basket.isMinimumSpendMet()) {
						setBasketAddress();
					} else {
						this.progress.remove(PROGRESS_DELIVERY);
						showTextDialog(getString(R.string.delivery_dialog_cost_adjustment_title),
								getString(R.string.delivery_dialog_minimum_spend_adjustment_body, getString(this.businessProfile.getStoreLabelRes(false)), PriceFormatter.formatPrice(basket.delivery.minimumSpend)),
								null);
					}
				} else {
					this.progress.remove(PROGRESS_DELIVERY);
					String message = getString(R.string.delivery_dialog_old_store_invalid_body, getString(this.businessProfile.getStoreLabelRes(false)));
					showTextDialog(getString(R.string.delivery_dialog_old_store_invalid_title),
							message,
							null);
				}
			} else {
				StoreDelivery deliveryInfo = findAvailableStoreDelivery();
				if (deliveryInfo != null && deliveryInfo.storeId == selectedStoreId) {
					Delivery delivery = basket.delivery;
					if (basket.isMinimumSpendMet()) {
						setBasketAddress();
					} else {
						this.progress.remove(PROGRESS_DELIVERY);
						showTextDialog(getString(R.string.delivery_dialog_cost_adjustment_title),
								getString(R.string.delivery_dialog_minimum_spend_adjustment_body, getString(this.businessProfile.getStoreLabelRes(false)), PriceFormatter.formatPrice(basket.delivery.minimumSpend)),
								null);
					}
				} else {
					this.progress.remove(PROGRESS_DELIVERY);
					String message = getString(R.string.delivery_dialog_old_store_invalid_body, getString(this.businessProfile.getStoreLabelRes(false)));
					showTextDialog(getString(R.string.delivery_dialog_old_store_invalid_title),
							message,
							null);
				}
			}
		} else {
			this.progress.remove(PROGRESS_DELIVERY);
		}
	}

	private void onLocationError() {
		this.progress.remove(PROGRESS_DELIVERY);
	}

	/**
	 * Uses a fixed party size of 1 and the current time. It skips stores with a holiday message or
	 * that cannot fulfil, and returns the first delivering store that is open now. Otherwise it
	 * returns the first delivering store that is closed, or null. For example, with [A closed, B
	 * open] it returns B; with [A closed, C closed] it returns A.
	 */
	private StoreDelivery findAvailableStoreDelivery() {
		StoreDelivery firstWithInvalidStoreHours = null;
		StoreDelivery active;

		StoreDelivery[] deliveries = this.storeDeliveryCache.stores;
		int partySize = 1;
		if (deliveries != null) {
			org.joda.time.DateTime now = OrderUtils.now();
			for (StoreDelivery d : deliveries) {
				Store store = d.deliveryRules;
				if (!store.hasHolidayMessage() && d.canFulfil(partySize, now)) {
					if (d.canDeliver) {
						if (store.isOpenAt(true, now)) {
							return d;
						} else if (firstWithInvalidStoreHours == null) {
							firstWithInvalidStoreHours = d;
						}
					}
				}
			}

			active = firstWithInvalidStoreHours;
		} else {
			active = null;
		}

		return active;
	}

	/**
	 * The request is built from the field text, not from the stored delivery details, so whatever
	 * is on screen at submit time is what gets sent.
	 */
	private void setBasketAddress() {
		UCBasketSetAddress.Request request = new UCBasketSetAddress.Request();
		request.deliveryAddressLine1 = this.etAddress1.getText().toString();
		request.deliveryAddressLine2 = this.etAddress2.getText().toString();
		request.deliveryTown = this.etTown.getText().toString();
		request.deliveryPostcode = this.etPostCode.getText().toString();

		this.progress.pushResource(R.string.progress_setting_delivery_address, PROGRESS_DELIVERY);

		this.setBasketAddressUseCase
				.execute(request)
				.subscribe(this::onBasketAddressSet, true, this::onBasketAddressError);
	}

	/**
	 * A basket still marked for delivery either moves on or, if the cost differs from
	 * previousDeliveryCost, asks for confirmation first; otherwise a "no deliveries available"
	 * dialog is shown.
	 */
	private void onBasketAddressSet(Boolean success) {
		this.progress.remove(PROGRESS_DELIVERY);

		if (success) {
			if (basket.delivery.isForDelivery) {
				double cost = basket.delivery.cost;
				if (previousDeliveryCost != cost) {
					// Only the dialog's callback, confirmCostChange, moves on to the order-time
					// screen.
					showTextDialog(getString(R.string.delivery_dialog_cost_adjustment_title),
							getString(R.string.delivery_dialog_cost_adjustment_body, getString(this.businessProfile.getStoreLabelRes(false)), PriceFormatter.formatPrice(cost)),
							this::confirmCostChange);

				} else {
					goToOrderTime();
				}
			} else {
				showTextDialog(getString(R.string.delivery_dialog_no_deliveries_available_title),
						getString(R.string.delivery_dialog_no_deliveries_available_body, getString(this.businessProfile.getStoreLabelRes(false))),
						null);
			}
		}
	}

	private void confirmCostChange(MaterialDialog dialog, DialogAction dialogAction) {
		dialog.dismiss();

		goToOrderTime();
	}

	private void onBasketAddressError() {
		this.progress.remove(PROGRESS_DELIVERY);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Return to the basket once it no longer has any lines
		subscriptions.add(basket.observeMain().subscribe(this::onBasketChanged));
		// Re-checks the saved-address button visibility whenever user details change; the emitted
		// value itself is ignored.
		subscriptions.add(userPrefs.observeDetailsChanges().subscribe(this::updateSavedAddressVisibility));
		subscriptions.add(userPrefs.observeLoginState().subscribe(this::returnToBasket));
	}

	private void onBasketChanged(BasketStore basketStore) {
		if (!basketStore.hasLines()) {
			replaceWith(BasketFragment.class);
		}
	}

	/**
	 * Ignores its argument and reapplies the selected-tab rule used in onCreateView.
	 */
	private void updateSavedAddressVisibility(Boolean details) {
		cbUseSavedAddress.setVisibility(userPrefs.getSelectedTab() > 0 ? View.VISIBLE : View.GONE);
	}

	private void returnToBasket(Boolean result) {
		// any login state change resets this screen to the basket
		replaceWith(BasketFragment.class);
	}

	private void goToOrderTime() {
		navigateTo(OrderTimeFragment.class);
	}
}
