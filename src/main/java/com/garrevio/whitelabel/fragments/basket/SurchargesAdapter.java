package com.garrevio.whitelabel.fragments.basket;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.basket.Surcharge;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.orders.PastOrderSurcharge;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.clock.PriceFormatter;

/**
 * Lists surcharges, one basket_discount_vh row each: the basket's own (after prepare) or a past
 * order's (after setSurcharges). With a listener, a tap on a basket surcharge that may be removed
 * is reported, so it can be toggled; a removed one shows its cost struck through.
 */
public final class SurchargesAdapter extends RecyclerView.Adapter<SurchargesAdapter.SurchargeViewHolder> {

    public interface SurchargeListener {
        void onSurchargeToggled(Surcharge surcharge);
    }

    @Inject
    BasketStore basketData;
    @Inject
    ThemeConfig theme;
    @Inject
    OrderHistory orderHistory;
    @Inject
    BusinessProfile businessProfile;
    @Inject
    StoreDeliveryCache storeDeliveryCache;

    private final SurchargeListener listener;
    private Surcharge[] surcharges;
    private PastOrderSurcharge[] pastSurcharges;

    final class SurchargeViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvAmount;
        private final TextView tvName;

        private Surcharge surcharge;

        SurchargeViewHolder(View itemView) {
            super(itemView);
            tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            itemView.setOnClickListener(v -> onRowTapped());
        }

        private void onRowTapped() {
            if (listener != null && surcharge != null && surcharge.canRemove) {
                listener.onSurchargeToggled(surcharge);
            }
        }

        void bind(Surcharge item) {
            this.surcharge = item;
            show(item.name, item.cost, item.removed);
        }

        void bind(PastOrderSurcharge item) {
            this.surcharge = null;
            show(item.surchargeName, item.surchargeCost, false);
        }

        // Rows are recycled, so the strike-through flag is set or cleared on every bind.
        private void show(String name, double cost, boolean removed) {
            tvName.setText(name);
            tvAmount.setText(PriceFormatter.formatPrice(cost));
            if (removed) {
                tvAmount.setPaintFlags(tvAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvAmount.setPaintFlags(tvAmount.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    /**
     * A null listener gives rows that ignore taps.
     */
    public SurchargesAdapter(SurchargeListener listener) {
        AppComponentHolder.getComponent().inject(this);
        this.listener = listener;
    }

    /**
     * Takes the basket's current surcharges; a later basket change shows after the next prepare.
     */
    public void prepare() {
        this.surcharges = basketData.surcharges;
        this.pastSurcharges = null;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Shows a past order's surcharges instead of the basket's. A null array shows an empty list.
     */
    public void setSurcharges(PastOrderSurcharge[] surcharges) {
        this.pastSurcharges = surcharges;
        this.surcharges = null;
        notifyDataSetChanged();
    }

    @Override
    public SurchargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SurchargeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_discount_vh, parent, false));
    }

    @Override
    public void onBindViewHolder(SurchargeViewHolder holder, int position) {
        if (pastSurcharges != null) {
            holder.bind(pastSurcharges[position]);
        } else {
            holder.bind(surcharges[position]);
        }
    }

    @Override
    public int getItemCount() {
        if (pastSurcharges != null) {
            return pastSurcharges.length;
        }
        return surcharges != null ? surcharges.length : 0;
    }
}
