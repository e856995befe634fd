package com.garrevio.whitelabel.fragments.complexitem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.fragments.BaseTabFragment;

/**
 * Lists, on the stepped screen, the options that depend on one chosen value. Changes are written
 * into the selections handed to {@link #setSelections}, so the item screen sees them.
 */
final class OptionsAdapter {

	interface Navigator {
		void navigateTo(Class<? extends BaseTabFragment> cls);
	}

	private final OptionsController controller;

	private Item item;
	private int sizeId;
	private SparseArray<int[]> selections;

	/**
	 * The screen passes its navigation; the rows of this list open no other screen.
	 */
	OptionsAdapter(Context context, RecyclerView recyclerView, Navigator navigator, int valueId) {
		this.controller = new OptionsController(context, recyclerView, valueId);
	}

	void setItem(Item item) {
		this.item = item;
	}

	void setSizeId(int sizeId) {
		this.sizeId = sizeId;
	}

	/**
	 * Null starts from the item's default values.
	 */
	void setSelections(SparseArray<int[]> selections) {
		this.selections = selections;
	}

	/**
	 * Builds the rows from item, size and selections, which must all be set first.
	 */
	void rebuild() {
		controller.setItem(item);
		controller.selectSize(sizeId);
		if (selections != null) {
			controller.restoreSelections(selections);
		} else {
			controller.selectDefaultOptions();
		}
		controller.applySelections();
	}

	/**
	 * Rebinds all rows.
	 */
	void refresh() {
		controller.refresh();
	}
}
