/*
 * Keeps a toggle button showing the basket's current price. The constructor forces the toggle on,
 * subscribes updatePrice to the store's observeMain() stream, and runs it once so the button is
 * right before any update arrives. The binder is itself an Rx Subscription that forwards to that
 * stream's subscription, so callers unsubscribe it to stop updates.
 */
package com.garrevio.whitelabel.views;

import android.view.View;

import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDelivery;
import com.garrevio.whitelabel.clock.PriceFormatter;

import rx.Subscription;

/**
 * Binds a CustomToggleButton to a BasketStore for cost display
 */
public final class PriceToggleBinder implements Subscription
{
	private final Subscription subscription;

	private final boolean ignoreDiscount;
	private final CustomToggleButton toggleButton;

	public PriceToggleBinder(CustomToggleButton toggleButton, BasketStore store, BusinessProfile appConfig, StoreDelivery selectedStore)
	{
		// set toggle to true
		toggleButton.setState(true);

		this.toggleButton = toggleButton;
		this.ignoreDiscount = appConfig.overviewPriceIncludesDelivery;

		// listen to price updates
		subscription = store.observeMain().subscribe(this::updatePrice);
		updatePrice(store);
	}

	public void updatePrice(BasketStore store)
	{
		double price = store.getTotalCost();

		// unless ignored, subtract the applied delivery amount
		if(!ignoreDiscount && store.delivery != null && store.delivery.isForDelivery) {
			price -= store.delivery.cost;
		}

		// The button is hidden when the adjusted price is zero or below, or when the basket has no
		// items.
		boolean hasItems = price > 0.0 && store.getItemCount() > 0;

		if(!hasItems)
			toggleButton.setVisibility(View.GONE);
		else {
			toggleButton.setVisibility(View.VISIBLE);
			toggleButton.setText(formatPrice(price));
		}
	}

	private String formatPrice(double price) {
		// Prices above 999.99 are rounded up to a whole amount and formatted with the flag set;
		// for example, 1234.20 becomes 1235.
		if(price > 999.99)
			return PriceFormatter.formatPrice(Math.ceil(price), true);
		return PriceFormatter.formatPrice(price, false);
	}

	@Override
	public void unsubscribe()
	{
		subscription.unsubscribe();
	}

	@Override
	public boolean isUnsubscribed()
	{
		return subscription.isUnsubscribed();
	}
}
