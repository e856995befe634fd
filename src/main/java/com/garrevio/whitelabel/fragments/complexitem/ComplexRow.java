package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.catalog.ItemOption;
import com.garrevio.whitelabel.catalog.OptionValue;

/**
 * Row of data for a ItemOption view holder.
 */
final class ComplexRow {

	/**
	 * For finding the right ViewHolder for this Row.
	 */
	final int viewType;

	/**
	 * The ItemOption this Row is for.
	 */
	final ItemOption option;

	/**
	 * If this row needs a value, hold it here
	 */
	OptionValue value;

	/**
	 * Certain options need to know where an index they are representing within its instances.
	 */
	final int index;

	/**
	 * index defaults to 0. Used for headers, single rows and grid rows.
	 */
	ComplexRow(int viewType, ItemOption option) {
		this.viewType = viewType;
		this.option = option;
		this.index = 0;
	}

	/**
	 * index is the 0-based slot in the option's value array, with the header not counted.
	 */
	ComplexRow(int viewType, ItemOption option, int index) {
		this.viewType = viewType;
		this.option = option;
		this.index = index;
	}
}
