/*
 * Shows an option's name next to its chosen value, with a formatted price when that price is
 * positive, or the option's placeholder when no value is set. Each bind copies the row's option,
 * value and index into fields, and the click handler installed once in the constructor passes
 * those to onOptionSelected, so a recycled holder reports the row it was last bound to.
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
 * Holds a single ItemOption name and value.
 */
public final class SingleValueViewHolder extends ComplexItemViewHolder {

	BusinessProfile businessProfile;
	StoreDeliveryCache storeDeliveryCache;

	private final TextView nameView;
	private final TextView valueView;

	private ItemOption option;
	private OptionValue optionValue;
	private int index;

	public SingleValueViewHolder(final View itemView, final ComplexItemListener listener) {
		super(itemView, listener);
		AppComponentHolder.getComponent().inject(this);

		this.nameView = (TextView) itemView.findViewById(R.id.tvName);
		this.valueView = (TextView) itemView.findViewById(R.id.tvValue);

		// Before the first bind this would pass a null option and value with index 0.
		itemView.setOnClickListener(view -> {
			listener.onOptionSelected(option, optionValue, index);
		});

	}

	@Override
	void bind(ComplexRow row,
	          int itemId,
	          int[] optionValues) {
		ItemOption option = row.option;
		OptionValue value = row.value;
		this.option = option;
		this.optionValue = value;
		this.index = row.index;
		nameView.setText(option.name);
		if (value != null) {
			double optionPrice;
			// The price is looked up in extraSizeCosts by itemId with extraCost as the default;
			// e.g. a price of 0 shows only the value name.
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
