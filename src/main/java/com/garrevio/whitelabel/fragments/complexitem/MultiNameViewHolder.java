/*
 * Shows the option's name as a header row above its per-instance value rows; it sets no click
 * handler, so tapping it reports nothing to the listener.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.TextView;

import com.connect5media.dimaggios.R;

/**
 * Displays a ItemOption name and no selected value.
 */
final class MultiNameViewHolder extends ComplexItemViewHolder {

	private final TextView nameView;

	public MultiNameViewHolder(View itemView, ComplexItemListener listener) {
		super(itemView, listener);
		this.nameView = (TextView) itemView.findViewById(R.id.tvName);
	}

	@Override
	void bind(ComplexRow row, int itemId, int[] optionValues) {
		// Only row.option is read, so a null row.value is harmless here.
		nameView.setText(row.option.name);
	}
}
