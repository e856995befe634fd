/*
 * Shows one instance of an option as its value name, with a formatted price when positive, or the
 * option's placeholder when no value is chosen. bind stores the row's option, value and index in
 * fields that the click handler hands to onOptionSelected.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.ItemOption;
import com.garrevio.whitelabel.catalog.OptionValue;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.di.AppComponentHolder;

/**
 * Displays an ItemOption value. No option name.
 */
public final class MultiValueViewHolder extends ComplexItemViewHolder {

	BusinessProfile businessProfile;
	StoreDeliveryCache storeDeliveryCache;

	private final TextView valueView;

	private ItemOption option;
	private OptionValue optionValue;
	private int index;

	public MultiValueViewHolder(final View itemView, final ComplexItemListener listener) {
		super(itemView, listener);
		AppComponentHolder.getComponent().inject(this);

		this.valueView = (TextView) itemView.findViewById(R.id.tvValue);

		// The lambda reads the fields at click time, so it reports the row last bound; before any
		// bind they are null and 0.
		itemView.setOnClickListener(view -> {
			listener.onOptionSelected(option, optionValue, index);
		});
	}

	@Override
	void bind(ComplexRow row, int itemId, int[] optionValues) {
		OptionValue value = row.value;
		this.option = row.option;
		this.optionValue = value;
		this.index = row.index;
		if (value != null) {
			double optionPrice;
			// extraSizeCosts, when present, is queried by itemId with extraCost as the default; a
			// price of 0 or less shows just the name.
			if (value.extraSizeCosts != null) {
				optionPrice = value.extraSizeCosts.get(itemId, value.extraCost);
			}
			else {
				optionPrice = value.extraCost;
			}
			if (optionPrice > 0) {
				valueView.setText(valueView.getResources().getString(
						R.string.price_item_option,
						value.name,
						PriceFormatter.formatPrice(optionPrice)));
			}
			else {
				valueView.setText(value.name);
			}
		}
		else {
			valueView.setText(option.placeholder);
		}
	}

}
