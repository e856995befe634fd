/*
 * Shows one basket line as a "Qty n" label and either a price or "Reward". A tap on the minus
 * button becomes a decrease or an edit request for that line. Injection runs in the constructor,
 * before any view lookup or bind.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.catalog.Item;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.di.AppComponentHolder;

/**
 * Shows one basket line as a quantity and a price. The businessProfile and storeDeliveryCache fields
 * stay package-private so an injector in this package can assign them.
 */
public final class BasketLineViewHolder extends RecyclerView.ViewHolder {
  private final TextView priceText;
  private final TextView quantityText;
  private BasketLine line;
  private Item menuItem;
  BusinessProfile businessProfile;
  StoreDeliveryCache storeDeliveryCache;

  public BasketLineViewHolder(View view, MenuCallbacks listener) {
    super(view);

    // The injected fields are filled once per holder here, not again on each bind.
    AppComponentHolder
        .getComponent()
        .inject(this);

    quantityText = (TextView) view.findViewById(R.id.tvQuantity);
    priceText = (TextView) view.findViewById(R.id.tvPrice);

    view
        .findViewById(R.id.btMinus)
        .setOnClickListener(v -> onMinusClick(listener, v));
  }

  private void onMinusClick(MenuCallbacks listener, View v) {
    // Reads the line and item stored by the latest bind, so bind must have run first. Quick-add
    // items are decreased directly, and all others go to the edit flow.
    if (menuItem.quickAdd) {
      listener.decreaseLine(line);
    }
    else {
      listener.editLine(line);
    }
  }

  public void bind(BasketLine line, Item menuItem) {
    this.line = line;
    this.menuItem = menuItem;

    String quantity = "Qty " + line.quantity;

    quantityText.setText(quantity);

    // "Reward" appears only when reward is positive and the unit price is exactly zero, so a
    // reward line that has a price still shows that price.
    if (line.reward > 0 && line.unitPrice == 0) {
      priceText.setText("Reward");
    }
    else {
      // Line total, e.g. a unit price of 4.5 times a quantity of 3 gives 13.5, which is then
      // formatted for display.
      double price = line.unitPrice * line.quantity;
      priceText.setText(PriceFormatter.formatPrice(price));
    }
  }
}
