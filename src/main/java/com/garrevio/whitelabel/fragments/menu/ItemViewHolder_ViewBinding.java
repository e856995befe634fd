/*
 * Connects ItemViewHolder's twelve view fields to views in the source row and routes clicks on the
 * description area and the plus button to the holder's handlers. The two clickable views are also
 * kept in this binding, so unbind can detach their listeners after clearing the holder's fields.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.connect5media.dimaggios.R;

public final class ItemViewHolder_ViewBinding implements Unbinder {
	private ItemViewHolder target;

	/**
	 * Kept so unbind can remove the description click listener even after the holder's field is
	 * nulled.
	 */
	private View descriptionView;

	/**
	 * Kept for the same reason as descriptionView, for the plus button's listener.
	 */
	private View plusView;

	public ItemViewHolder_ViewBinding(final ItemViewHolder target, View source) {
		this.target = target;

		View view;
		target.tvItemName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", TextView.class);
		target.tvItemPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvItemPrice, "field 'tvItemPrice'", TextView.class);
		target.tvFrom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
		target.tvCompatibleMethod = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvCompatibleMethod, "field 'tvCompatibleMethod'", TextView.class);
		// findRequiredView returns a plain View because the field is declared as View; the same
		// reference receives the click listener.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.llDescription, "field 'llDescription' and method 'onTapOnDescription'");
		target.llDescription = view;
		descriptionView = view;
		// ButterKnife's debouncing listener drops rapid repeat clicks before calling
		// onTapOnDescription, so one tap toggles the expansion only once.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onTapOnDescription();
			}
		});
		target.tvDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
		target.ivArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
		target.ivMenuItemImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivMenuItemImage, "field 'ivMenuItemImage'", ImageView.class);
		target.svItemMarkersContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.svItemMarkersContainer, "field 'svItemMarkersContainer'", NestedScrollView.class);
		target.llItemMarkersGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llItemMarkersGroup, "field 'llItemMarkersGroup'", LinearLayout.class);
		target.llItemSuitabilityMarkers = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llItemSuitabilityMarkers, "field 'llItemSuitabilityMarkers'", LinearLayout.class);
		// The view is fetched untyped first and then cast, so the same View reference can be
		// stored in plusView for the listener and cleared later.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.btPlus, "field 'btPlus' and method 'onAdd'");
		target.btPlus = butterknife.internal.Utils.castView(view, R.id.btPlus, "field 'btPlus'", ImageButton.class);
		plusView = view;
		// Debounced like the description tap, so a double tap does not add or open the item twice.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAdd();
			}
		});
	}

	@Override
	public void unbind() {
		ItemViewHolder target = this.target;
		// Unbinding twice throws, because target is cleared on the first call.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvItemName = null;
		target.tvItemPrice = null;
		target.tvFrom = null;
		target.tvCompatibleMethod = null;
		target.llDescription = null;
		target.tvDescription = null;
		target.ivArrow = null;
		target.ivMenuItemImage = null;
		target.svItemMarkersContainer = null;
		target.llItemMarkersGroup = null;
		target.llItemSuitabilityMarkers = null;
		target.btPlus = null;

		// Removing the listeners stops the views from keeping a reference to the holder through
		// the click callbacks.
		descriptionView.setOnClickListener(null);
		descriptionView = null;
		plusView.setOnClickListener(null);
		plusView = null;
	}
}
