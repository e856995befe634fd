package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.business.basket.BasketLine;

/**
 * Taps on a basket row from BasketItemViewHolder: the row itself, its minus and its plus button.
 */
public interface BasketListener {
    void onItemSelected(BasketLine line);
    void onDecrementQuantity(BasketLine line);
    void onIncrementQuantity(BasketLine line);
}
