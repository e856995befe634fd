package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.catalog.ItemOption;
import com.garrevio.whitelabel.catalog.OptionValue;

/**
 * Interface for listening to clicks and actions from {@link
 * ComplexItemViewHolder complex item holders}.
 */
interface ComplexItemListener {


	/**
	 * @param option    The option that got toggled.
	 * @param value     The value that gets toggled... even if this option only has one value.
	 * @param isChecked If the value is checked.
	 * @return true if the value may be selected.
	 */
	boolean onOptionToggled(ItemOption option, OptionValue value, boolean isChecked);

	/**
	 * @param option The option the user selected.
	 * @param value  The value the user chose.
	 * @param index  The ordinal of the options value instance.
	 */
	void onOptionValueChanged(ItemOption option,
	                          OptionValue value,
	                          int index);

	/**
	 * Called when a user clicks a (multi) value row.
	 *
	 * @param option The ItemOption of the clicked row.
	 * @param value  The value of the clicked row.
	 * @param index  The ordinal of this values instance if {@link
	 *               ItemOption#instances} &gt; 1.
	 */
	void onOptionSelected(ItemOption option,
	                      OptionValue value,
	                      int index);
}
