/*
 * A tab screen that lists the member's delivery addresses, with pull to refresh, tap to edit, long
 * press for an edit or delete choice, and an add button that asks for a postcode and runs an
 * address lookup. The adapter reads from the shared AddressCache. On each resume the fragment
 * subscribes to the cache's count stream and asks for a fresh address list; both the result and
 * the error path stop the spinner and switch between the list and the empty hint. Edits open
 * UpdateAddressFragment in update mode and looked-up addresses open it in add mode.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.model.address.MemberAddress;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;

public final class DeliveryAddressesListFragment extends BaseTabFragment implements AddressActionListener {
	@Inject
	AnalyticsTracker analytics;
	@Inject
	OrderHistory orderHistory;
	@Inject
	BusinessProfile businessProfile;
	@Inject
	ThemeConfig theme;
	@Inject
	NavigationStack progressHelper;
	@Inject
	UserPrefs userPrefs;

	@Inject
	AddressCache addressData;
	@Inject
	UCGetMemberDeliveryAddresses getMemberAddresses;
	@Inject
	UCDeleteUserAddress deleteAddress;
	@Inject
	UCAddressLookUp addressLookUp;
	@Inject
	UCUserLogout logout;
	@Inject
	UCMyOrdersGet myOrders;

	@BindView(R.id.btnAddDeliveryAddress)
	Button btnAddDeliveryAddress;
	@BindView(R.id.rvDeliveryAddresses)
	RecyclerView rvDeliveryAddresses;
	@BindView(R.id.tvListEmptyHint)
	TextView tvListEmptyHint;
	@BindView(R.id.srlRefresh)
	SwipeRefreshLayout srlRefresh;

	/**
	 * Created in setupRecyclerView with the shared cache and this fragment as its action listener.
	 */
	AddressListAdapter addressAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.delivery_addresses_list_fragment, container, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		ButterKnife.bind(this, v);
		// Injection runs after view binding and before the injected analytics, theme and use cases
		// are first touched below.
		AppComponentHolder.getComponent().inject(this);
		showMessage(getTabIndex(), "Delivery Addresses");
		analytics.logScreen("Delivery Addresses List Fragment");

		btnAddDeliveryAddress.setOnClickListener(this::onAddClicked);
		// refresh is reached both from the swipe gesture and from onResume.
		srlRefresh.setOnRefreshListener(this::refresh);
		setupRecyclerView(rvDeliveryAddresses);
	}

	private void onAddClicked(View v) {
		// The theme shows the postcode prompt; the entered postcode reaches showAddressLookup.
		theme.showPostcodeInput(getContext(), userPrefs.locationLabel, this::showAddressLookup);
	}

	private void setupRecyclerView(RecyclerView rvAddresses) {
		rvAddresses.setLayoutManager(new LinearLayoutManager(getContext()));
		addressAdapter = new AddressListAdapter(addressData, this);
		rvAddresses.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
		rvAddresses.setAdapter(addressAdapter);
	}

	public void refresh() {
		// Both handlers stop the spinner; the success flag is not read, so any result just
		// re-checks the empty state from the cache.
		getMemberAddresses.execute(null)
				.subscribe(this::onRefreshResult, true, this::onRefreshError);
	}

	private void onRefreshResult(Boolean success) {
		srlRefresh.setRefreshing(false);
		updateEmptyState();
	}

	private void onRefreshError() {
		srlRefresh.setRefreshing(false);
		updateEmptyState();
		Toast.makeText(getContext(), "Couldn't refresh addresses list", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so each resume adds a new subscription to the base class's
		// subscriptions collection before the list is reloaded.
		subscriptions.add(addressData.observe().subscribe(this::onAddressCountChanged));
		refresh();
	}

	/**
	 * Only a count of exactly 0 makes the adapter take the cache's array again; for any other
	 * count, such as 3, the adapter keeps its earlier snapshot.
	 */
	private void onAddressCountChanged(Integer count) {
		if (count.equals(0))
			addressAdapter.updateAddresses();
	}

	/**
	 * Reads the cache directly rather than the adapter: a null or zero-length array shows the
	 * hint, and one or more addresses show the list.
	 */
	public void updateEmptyState() {
		if (addressData.addresses != null && addressData.addresses.length > 0) {
			rvDeliveryAddresses.setVisibility(View.VISIBLE);
			tvListEmptyHint.setVisibility(View.GONE);
		} else {
			rvDeliveryAddresses.setVisibility(View.GONE);
			tvListEmptyHint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void openAddress(MemberAddress address) {
		navigateTo(UpdateAddressFragment.class, UpdateAddressFragment.newInstance(getTabIndex(), address, false));
	}

	@Override
	public void showAddressActions(MemberAddress address) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
		dialogBuilder.setTitle("Choose action");
		// The index passed as which follows this array's order: 0 is Edit and 1 is Delete.
		dialogBuilder.setItems(new CharSequence[] { "Edit", "Delete" }, (d, which) -> onActionSelected(address, d, which));
		dialogBuilder.create().show();
	}

	private void onActionSelected(MemberAddress address, DialogInterface dialog, int which) {
		// Index 0 opens the editor; any other index deletes the address by its id.
		if (which == 0) {
			dialog.dismiss();
			openAddress(address);
		} else {
			deleteAddress.execute(address.id)
					.subscribe(this::onDeleteResponse, true, this::onDeleteError);
		}
	}

	private void onDeleteResponse(UCDeleteUserAddress.Response response) {
		// A response whose status is false shows the same error texts that the update screen uses.
		if (response.result.status) {
			refresh();
		} else {
			showDialog(R.string.update_address_fragment_update_error_dialog_title, R.string.update_address_fragment_update_error_dialog_body);
		}
	}

	private void onDeleteError() {
		showDialog(R.string.update_address_fragment_update_error_dialog_title, R.string.update_address_fragment_update_error_dialog_body);
	}

	public void showAddressLookup(String postcode) {
		// A chosen address opens the editor in add mode, while no results show a message chosen by
		// the business's postcode setting.
		AddressLookup addressLookup = new AddressLookup(this, new AddressLookup.AddressLookupListener() {
			@Override
			public void onAddressSelected(MemberAddress address) {
				navigateTo(UpdateAddressFragment.class, UpdateAddressFragment.newInstance(getTabIndex(), address, true));
			}

			@Override
			public void onNoAddressesFound() {
				// pickPostcodeValue returns one of these three message resources.
				int stringResId = businessProfile.pickPostcodeValue(R.string.update_address_fragment_no_addresses_found_body_UK,
						R.string.update_address_fragment_no_addresses_found_body_CA,
						R.string.update_address_fragment_no_addresses_found_body_US);
				showDialog(R.string.update_address_fragment_no_addresses_found_title, stringResId);
			}
		});

		addressLookup.lookup(postcode, true);
	}
}
