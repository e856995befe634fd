/*
 * Lists the basket's discounts in a RecyclerView, one row per Discount, showing its name and its
 * formatted amount as a deduction. The adapter keeps its own reference to the store's discounts
 * array. It takes that reference at construction and again on each reloadDiscounts(), so replacing
 * the store's array shows up only after a reload. A null array counts as zero rows.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.basket.Discount;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.clock.PriceFormatter;

public final class DiscountsAdapter extends RecyclerView.Adapter<DiscountsAdapter.BasketDiscountViewHolder> {
    @Inject
    BasketStore basketData;
    @Inject
    BusinessProfile businessProfile;
    @Inject
    StoreDeliveryCache storeDeliveryCache;
    /**
     * Reference taken from basketData.discounts. It may be null, and getItemCount treats null as
     * empty.
     */
    private Discount[] discounts;
    @Inject
    OrderHistory orderHistory;
    @Inject
    ThemeConfig theme;

    final class BasketDiscountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAmount)
        TextView tvAmount;
        @BindView(R.id.tvName)
        TextView tvName;

        public BasketDiscountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Discount item) {
            this.tvName.setText(item.discountName);
            // The amount is marked as a deduction by putting " - " in front of whatever
            // formatPrice returns.
            this.tvAmount.setText(" - " + PriceFormatter.formatPrice(item.discountAmount));
        }
    }

    public DiscountsAdapter() {
        // Injection must happen first because basketData is read on the next line.
        AppComponentHolder.getComponent().inject(this);
        this.discounts = this.basketData.discounts;
    }

    /**
     * Re-reads the store's array and redraws every row; notifyDataSetChanged tells the
     * RecyclerView nothing about which items changed.
     */
    public void reloadDiscounts() {
        this.discounts = this.basketData.discounts;
        notifyDataSetChanged();
    }

    @Override
    public BasketDiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BasketDiscountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_discount_vh, parent, false));
    }

    @Override
    public void onBindViewHolder(BasketDiscountViewHolder holder, int position) {
        // position stays within 0 to length minus 1 because getItemCount reports this same array's
        // length.
        holder.bind(this.discounts[position]);
    }

    @Override
    public int getItemCount() {
        return this.discounts != null ? this.discounts.length : 0;
    }
}
