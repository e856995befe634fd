/*
 * Lists the discounts of one past order, one row per PastOrderDiscount, each showing its name and
 * its amount after a minus sign. The fragment creates the adapter and then hands over the order
 * through setDiscounts, which replaces the array and redraws. Until then the count is zero, so the
 * list stays empty.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.orders.PastOrder;
import com.garrevio.whitelabel.orders.PastOrderDiscount;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.clock.PriceFormatter;

import javax.inject.Inject;

public final class PastOrderDiscountsAdapter extends RecyclerView.Adapter<PastOrderDiscountsAdapter.DiscountViewHolder> {

    @Inject
    OrderHistory pastOrderRepository;
    @Inject
    StoreDeliveryCache storeDeliveryCache;
    @Inject
    BusinessProfile settings;
    @Inject
    ThemeConfig theme;
    @Inject
    BasketStore basketState;

    /**
     * Null until setDiscounts is called; getItemCount treats null as no rows.
     */
    private PastOrderDiscount[] discounts;

    public PastOrderDiscountsAdapter(){
        AppComponentHolder.getComponent().inject(this);
    }

    /**
     * Keeps the order's own array rather than a copy, then redraws every row.
     */
    public void setDiscounts(PastOrder order) {
        this.discounts = order.discounts;
        notifyDataSetChanged();
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.basket_discount_vh_past_order, parent, false);
        return new DiscountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscountViewHolder holder, int position) {
        // The list never asks for a position at or beyond getItemCount, so discounts is non-null
        // here.
        holder.bind(discounts[position]);
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so no row is bound before setDiscounts.
        return discounts != null ? discounts.length : 0;
    }


    /**
     * An inner holder whose constructor has ButterKnife fill tvName and tvAmount from the row
     * view.
     */
    final class DiscountViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAmount)
        TextView tvAmount;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(PastOrderDiscount discount) {
            // If formatPrice returns "2.50", the amount reads " - 2.50", with a leading space
            // before the minus.
            String discountAmount = " - " + PriceFormatter.formatPrice(discount.discountValue);
            tvName.setText(discount.discountName);
            tvAmount.setText(discountAmount);
        }
    }
}
