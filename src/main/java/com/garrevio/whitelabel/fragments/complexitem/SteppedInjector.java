package com.garrevio.whitelabel.fragments.complexitem;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.catalog.ItemOption;
import com.garrevio.whitelabel.catalog.OptionValue;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

/**
 * Row of a single option in stepped mode: the option name, its value and, below, the values
 * chosen for the options that depend on that value (those are picked on the stepped screen).
 */
public final class SteppedInjector extends ComplexItemViewHolder {

	/**
	 * Filled by the injection call in the constructor.
	 */
	BusinessProfile repository;
	StoreDeliveryCache session;

	private final SingleValueViewHolder valueRow;
	private final TextView stepsView;

	public SteppedInjector(final View itemView, final ComplexItemListener listener) {
		super(itemView, listener);
		AppComponentHolder.getComponent().inject(this);

		// The name, value and click of the row are those of a single-value row on the same view.
		this.valueRow = new SingleValueViewHolder(itemView, listener);
		this.stepsView = (TextView) itemView.findViewById(R.id.tvSteppedValues);
	}

	@Override
	void bind(ComplexRow row, int sizeId, int[] optionValues) {
		valueRow.bind(row, sizeId, optionValues);
		stepsView.setVisibility(View.GONE);
	}

	/**
	 * Binds the row and lists, comma separated, the values chosen for every option of the item
	 * that depends on the row's value. The list is hidden when there are none.
	 */
	void bindStepped(Item item, ComplexRow row, int sizeId, SparseArray<int[]> optionValues) {
		bind(row, sizeId, optionValues != null ? optionValues.get(row.option.id) : null);

		if (row.value == null || item == null || item.options == null || optionValues == null) {
			return;
		}
		final StringBuilder steps = new StringBuilder();
		for (ItemOption dependent : item.options) {
			if (dependent.dependencies == null || !dependsOn(dependent, row.value.id)) {
				continue;
			}
			final int[] ids = optionValues.get(dependent.id);
			if (ids == null) {
				continue;
			}
			for (int id : ids) {
				final OptionValue value = id != 0 ? dependent.valuesById.get(id) : null;
				if (value != null) {
					if (steps.length() > 0) {
						steps.append(", ");
					}
					steps.append(value.name);
				}
			}
		}
		if (steps.length() > 0) {
			stepsView.setText(steps);
			stepsView.setVisibility(View.VISIBLE);
		}
	}

	private static boolean dependsOn(ItemOption option, int valueId) {
		for (int id : option.dependencies) {
			if (id == valueId) {
				return true;
			}
		}
		return false;
	}
}
