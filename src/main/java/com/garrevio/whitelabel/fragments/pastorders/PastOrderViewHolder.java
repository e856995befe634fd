/*
 * Row holder for one past order in the list. bind remembers the order and its position and shows
 * the order time, store name and total cost. A tap on the row hands the remembered order and
 * position to the listener given at construction.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.orders.PastOrder;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.di.AppComponentHolder;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.Locale;

public final class PastOrderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Built once, when the class loads, with the default locale at that time, so a later locale
     * change does not alter the date format.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.shortDateTime().withLocale(Locale.getDefault());

    StoreDeliveryCache storeDeliveryCache;

    BusinessProfile businessProfile;

    private PastOrder order;
    private int position;

    private final TextView dateView, storeView, priceView;

    public PastOrderViewHolder(View itemView, final OnOrderClickListener listener) {
        super(itemView);
        // The component fills storeDeliveryCache and businessProfile here, once per holder.
        AppComponentHolder.getComponent().inject(this);
        dateView = ((TextView) itemView.findViewById(R.id.tvDate));
        storeView = ((TextView) itemView.findViewById(R.id.tvStore));
        priceView = ((TextView) itemView.findViewById(R.id.tvPrice));
        itemView.setOnClickListener(view -> {
            onItemClick(listener, view);
        });
    }

    private void onItemClick(OnOrderClickListener listener, View view) {
        // Taps before the first bind are ignored, because order is still null.
        if (order != null) {
            listener.onOrderClick(order, position);
        }
    }

    public void bind(PastOrder templateOrder, int index) {
        order = templateOrder;
        position = index;
        // order.orderTime is printed in Joda's short date-time style for that locale.
        String date = DATE_FORMATTER.print(order.orderTime);
        dateView.setText(date);
        storeView.setText(order.storeName);
        priceView.setText(PriceFormatter.formatPrice(order.totalCost));
    }
}
