/*
 * Finds the five address TextViews of one list row in the inflated row view and stores them in the
 * holder's fields, then nulls them again on unbind. The constructor must be given an already
 * inflated row, and unbind may run only once per binding.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.connect5media.dimaggios.R;

public class AddressListAdapter$AddressItemViewHolder_ViewBinding implements Unbinder {
	private AddressListAdapter.AddressItemViewHolder target;

	public AddressListAdapter$AddressItemViewHolder_ViewBinding(AddressListAdapter.AddressItemViewHolder target, View source) {
		this.target = target;

		// Each lookup throws if the row layout has no view with this id or the view is not a
		// TextView, so a broken layout fails when the row is created.
		target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
		target.tv_address_line_1 = Utils.findRequiredViewAsType(source, R.id.tv_address_line_1, "field 'tv_address_line_1'", TextView.class);
		target.tv_address_line_2 = Utils.findRequiredViewAsType(source, R.id.tv_address_line_2, "field 'tv_address_line_2'", TextView.class);
		target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
		target.tv_postcode = Utils.findRequiredViewAsType(source, R.id.tv_postcode, "field 'tv_postcode'", TextView.class);
	}

	@Override
	public void unbind() {
		AddressListAdapter.AddressItemViewHolder target = this.target;
		// The first unbind nulls the target, so a second call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_company_name = null;
		target.tv_address_line_1 = null;
		target.tv_address_line_2 = null;
		target.tv_city = null;
		target.tv_postcode = null;
	}
}
