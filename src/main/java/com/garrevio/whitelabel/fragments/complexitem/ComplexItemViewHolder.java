package com.garrevio.whitelabel.fragments.complexitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.connect5media.dimaggios.R;

/**
 * Responsible for displaying the data associated with the ItemOption in
 * some way.
 */
abstract class ComplexItemViewHolder extends RecyclerView.ViewHolder {

	protected final ComplexItemListener listener;
	private final View topDivider;
	private final View bottomDivider;

	/**
	 * Every holder layout must contain divTop and divBottom, because setDividersVisible uses both
	 * without a null check.
	 */
	ComplexItemViewHolder(View itemView, ComplexItemListener listener) {
		super(itemView);
		this.listener = listener;
		this.topDivider = itemView.findViewById(R.id.divTop);
		this.bottomDivider = itemView.findViewById(R.id.divBottom);
	}

	/**
	 * Change visibility of the top and bottom separators.
	 */
	final void setDividersVisible(boolean topVisible,
	                              boolean bottomVisible) {
		// GONE rather than INVISIBLE, so hidden dividers take no space.
		this.topDivider.setVisibility(topVisible ? View.VISIBLE : View.GONE);
		this.bottomDivider.setVisibility(bottomVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Bind the complex row to this view holder.
	 */
	abstract void bind(ComplexRow row, int itemId, int[] optionValues);
}
