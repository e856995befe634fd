/*
 * Shows one basket line in a RecyclerView row: its option text and its price, with a minus button
 * that either decreases or edits the line through MenuCallbacks. The constructor injects the
 * style, profile and delivery caches and wires the button. bind then stores the line and item that
 * the click handler reads later.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.views.StyleLookup;

public final class CartItemViewHolder extends RecyclerView.ViewHolder {

	@Inject StyleCache placeholders;
	@Inject BusinessProfile businessProfile;
	@Inject StoreDeliveryCache storeDeliveryCache;

	private final TextView descriptionView, priceView;

	private BasketLine cartLine;
	private Item menuItem;

	public CartItemViewHolder(final View itemView, final MenuCallbacks listener) {
		super(itemView);
		// Injection must happen before bind, which reads businessProfile.
		AppComponentHolder.getComponent().inject(this);
		priceView = (TextView) itemView.findViewById(R.id.tvPrice);
		descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
		// The handler reads cartLine and menuItem at click time, so it relies on bind having run
		// for this holder.
		itemView.findViewById(R.id.btMinus).setOnClickListener(v -> onMinusClick(listener, v));
	}

	/**
	 * Quick-add items are decreased directly; any other item sends the whole line to the editor
	 * instead.
	 */
	private void onMinusClick(MenuCallbacks listener, View v) {
		if (this.menuItem.quickAdd == true) {
			listener.decreaseLine(this.cartLine);
		} else {
			listener.editLine(this.cartLine);
		}
	}

	public void bind(BasketLine cartLine, Item item) {
		this.cartLine = cartLine;
		this.menuItem = item;
		// The integer resource is resolved through StyleLookup, and red is the fallback passed in.
		int removeIconColor = StyleLookup.getColor(itemView.getResources().getInteger(R.integer.color_remove_icon), Color.RED);
		descriptionView.setText(OrderUtils.buildOptionsText(this.menuItem, cartLine, businessProfile.showRemovedDefaultsOnly, removeIconColor));
		// A line with a positive reward and a zero unit price shows the text "Reward". Otherwise
		// the total is unit price times quantity; for example, 2.5 × 3 passes 7.5 to
		// PriceFormatter.
		if (cartLine.reward > 0 && cartLine.unitPrice == 0) {
			priceView.setText("Reward");
		} else {
			priceView.setText(PriceFormatter.formatPrice(cartLine.unitPrice * cartLine.quantity));
		}
	}
}
