/*
 * Row holder for one line of a past order. It finds its four text views once, and bind writes the
 * line's description, quantity, cost and options into them.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.clock.PriceFormatter;
import com.garrevio.whitelabel.orders.PastOrderLine;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.di.AppComponentHolder;

public final class PastOrderLineViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set, with businessProfile, by the component inject call in the constructor.
     */
    StoreDeliveryCache storeDeliveryCache;

    BusinessProfile businessProfile;

    private final TextView nameView;
    private final TextView countView;
    private final TextView costView;
    private final TextView optionsView;

    public PastOrderLineViewHolder(View itemView) {
        super(itemView);
        AppComponentHolder.getComponent().inject(this);
        nameView = (TextView) itemView.findViewById(R.id.tvName);
        countView = (TextView) itemView.findViewById(R.id.tvCount);
        costView = (TextView) itemView.findViewById(R.id.tvCost);
        optionsView = (TextView) itemView.findViewById(R.id.tvOptionsDescription);
    }

    public void bind(PastOrderLine line) {
        nameView.setText(line.descriptionHtml);
        countView.setText(String.valueOf(line.quantity));
        // A line with reward points and a zero price shows the literal text Reward, e.g.
        // rewardPoints 5 and pricePaid 0. A line with both at zero takes the price branch and
        // formats 0.
        if (line.rewardPoints > 0 && line.pricePaid == 0) {
            costView.setText("Reward");
        } else {
            // The cost is the unit price times the quantity, e.g. pricePaid 250 with quantity 3
            // formats 750.
            costView.setText(PriceFormatter.formatPrice(line.pricePaid * line.quantity));
        }
        // With no additional text the options view is set to GONE, so a reused holder does not
        // keep an earlier row's options.
        if (line.additionalHtml != null) {
            optionsView.setText(line.additionalHtml);
            optionsView.setVisibility(View.VISIBLE);
        } else {
            optionsView.setVisibility(View.GONE);
        }
    }
}
