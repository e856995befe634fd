/*
 * Shows the member's saved addresses in a RecyclerView and passes taps and long presses on to an
 * AddressActionListener. The adapter holds the shared AddressCache but reads its array only when
 * updateAddresses is called, so until then it shows no rows even if the cache has data. Row
 * holders look items up by adapter position in that same array, so ids, binding and clicks all
 * work on one snapshot.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.model.address.AddressCache;
import com.garrevio.whitelabel.model.address.MemberAddress;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private AddressCache addressData;
	/**
	 * Snapshot of the cache's array taken by updateAddresses; it stays null until the first call,
	 * which keeps the item count at 0.
	 */
	private MemberAddress[] addresses;
	private AddressActionListener listener;

	public AddressListAdapter(AddressCache addressData, AddressActionListener listener) {
		this.addressData = addressData;
		this.listener = listener;
		// Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId supplies
		// each address id for this, so ids are expected to be unique within the array.
		setHasStableIds(true);
	}

	public void updateAddresses() {
		// Takes the cache's current array reference, not a copy, and the full change notice then
		// rebinds every visible row.
		addresses = addressData.addresses;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createAddressItemViewHolder(parent, viewType);
	}

	public AddressItemViewHolder createAddressItemViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View itemView = inflater.inflate(R.layout.address_list_item_vh, parent, false);
		return new AddressItemViewHolder(itemView, listener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MemberAddress address = addresses[position];
		if (holder instanceof AddressItemViewHolder) {
			((AddressItemViewHolder) holder).bind(address);
		}
	}

	@Override
	public int getItemCount() {
		return addresses != null ? addresses.length : 0;
	}

	@Override
	public long getItemId(int position) {
		// The address id is the stable id; -1 is returned only when no array has been taken yet.
		return (addresses != null) ? addresses[position].id : -1;
	}

	public class AddressItemViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_company_name)
		TextView tv_company_name;
		@BindView(R.id.tv_address_line_1)
		TextView tv_address_line_1;
		@BindView(R.id.tv_address_line_2)
		TextView tv_address_line_2;
		@BindView(R.id.tv_city)
		TextView tv_city;
		@BindView(R.id.tv_postcode)
		TextView tv_postcode;

		AddressItemViewHolder(View itemView, AddressActionListener listener) {
			super(itemView);

			ButterKnife.bind(this, itemView);
			// Both lambdas capture the listener passed to the constructor, not the adapter's
			// field.
			itemView.setOnClickListener(v -> onItemClick(listener, v));
			itemView.setOnLongClickListener(v -> onItemLongClick(listener, v));
		}

		private void onItemClick(AddressActionListener listener, View v) {
			final int position = getAdapterPosition();
			// NO_POSITION means the row is no longer tied to an item, for example while the data
			// set is changing, so the tap is ignored.
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			listener.openAddress(addresses[position]);
		}

		private boolean onItemLongClick(AddressActionListener listener, View v) {
			final int position = getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) {
				// Returns true even when ignored, so the long press is always consumed and no
				// ordinary click follows it.
				return true;
			}
			listener.showAddressActions(addresses[position]);
			return true;
		}

		public void bind(MemberAddress address) {
			setTextOrHide(tv_company_name, address.companyName);
			setTextOrHide(tv_address_line_1, address.address1);
			setTextOrHide(tv_address_line_2, address.address2);
			setTextOrHide(tv_city, address.city);
			setTextOrHide(tv_postcode, address.postcode);
		}

		/**
		 * Null or empty text hides the view with GONE so the row closes up; a non-empty value sets
		 * VISIBLE again, because a recycled holder may have been hidden for an earlier address.
		 */
		public void setTextOrHide(TextView view, String text) {
			if (text != null && !text.isEmpty()) {
				view.setVisibility(View.VISIBLE);
				view.setText(text);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
}
