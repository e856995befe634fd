/*
 * Shows one basket line in a RecyclerView row. bind() fills in the name, quantity, price and
 * options text and decides which controls are visible. Taps on the row and on the minus and plus
 * buttons go to the BasketListener from the most recent bind(), along with the line from that same
 * call. In read-only mode both quantity buttons are hidden and the row background is removed;
 * otherwise the background shows whether the line is compatible with the given delivery.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.business.basket.Delivery;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.di.AppComponentHolder;
import com.garrevio.whitelabel.clock.PriceFormatter;

public final class BasketItemViewHolder extends RecyclerView.ViewHolder {
    @Inject
    BusinessProfile businessProfile;
    @Inject
    StoreDeliveryCache storeDeliveryCache;
    /**
     * Supplies incompatibleItemColor, which the constructor reads once into
     * defaultBackgroundColor.
     */
    @Inject
    ThemeConfig theme;
    @BindView(R.id.btMinus)
    View btMinus;
    @BindView(R.id.btPlus)
    View btPlus;
    @BindView(R.id.tvCost)
    TextView tvCost;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvOptionsDescription)
    TextView tvOptionsDescription;
    @BindView(R.id.vStretcher)
    View stretchView;
    /**
     * The line from the latest bind(), passed to the listener by all three tap handlers.
     */
    private BasketLine basketItem;
    /**
     * Background color for lines that are not compatible with the delivery passed to bind().
     */
    private final int defaultBackgroundColor;
    /**
     * Null until bind() runs, so taps before the first bind() do nothing.
     */
    private BasketListener itemListener;
    private final boolean readOnly;
    /**
     * Resource id of the platform's selectable item background, resolved once from the row's theme
     * and reused on every bind().
     */
    private final int selectableBackground;

    /**
     * readOnly is fixed for the holder's lifetime, so a recycled holder keeps the mode it was
     * created with.
     */
    BasketItemViewHolder(View itemView, boolean readOnly) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Injection must come before theme is read at the end of the constructor.
        AppComponentHolder.getComponent().inject(this);
        this.readOnly = readOnly;
        // Listeners are attached even in read-only mode. bind() only hides the buttons, and row
        // taps still reach the listener.
        itemView.setOnClickListener(v -> onItemTapped(v));
        this.btMinus.setOnClickListener(v -> onMinusTapped(v));
        this.btPlus.setOnClickListener(v -> onPlusTapped(v));
        // Read-only rows lose their background here, and bind() never sets a new one for them.
        if (readOnly) {
            itemView.setBackground(null);
        }
        TypedValue outValue = new TypedValue();
        // Passing true makes resolveAttribute follow attribute references, so resourceId holds the
        // final drawable resource.
        itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        this.selectableBackground = outValue.resourceId;
        this.defaultBackgroundColor = this.theme.incompatibleItemColor.getColor();
    }

    private void onItemTapped(View view) {
        if (this.itemListener != null) {
            this.itemListener.onItemSelected(this.basketItem);
        }
    }

    private void onMinusTapped(View view) {
        if (this.itemListener != null) {
            this.itemListener.onDecrementQuantity(this.basketItem);
        }
    }

    private void onPlusTapped(View view) {
        if (this.itemListener != null) {
            this.itemListener.onIncrementQuantity(this.basketItem);
        }
    }

    /**
     * defaultDelivery is only consulted when the holder is not read-only, to choose the row
     * background.
     */
    public void bind(BasketLine basketItem, Delivery defaultDelivery, BasketListener listener) {
        double cost;
        this.basketItem = basketItem;
        this.itemListener = listener;
        this.tvName.setText(basketItem.description);
        this.tvCount.setText(String.valueOf(basketItem.quantity));
        // Free reward items show a label instead of a price
        if (basketItem.reward <= 0 || basketItem.unitPrice != 0.0) {
            // This branch runs for non-reward lines and for reward lines with a nonzero price. For
            // example, quantity 3 at unit price 2.5 formats a cost of 7.5. Only a reward line
            // priced exactly 0.0 shows the label.
            TextView textView = this.tvCost;
            double quantity = basketItem.quantity;
            double unitPrice = basketItem.unitPrice;
            cost = quantity * unitPrice;
            textView.setText(PriceFormatter.formatPrice(cost));
        } else {
            this.tvCost.setText("Reward");
        }
        // The options text shows only when both options and longDescription are non-null;
        // otherwise the stretcher view takes its place.
        if (basketItem.options == null || basketItem.longDescription == null) {
            this.tvOptionsDescription.setVisibility(View.GONE);
            this.stretchView.setVisibility(View.VISIBLE);
        } else {
            this.tvOptionsDescription.setText(basketItem.longDescription);
            this.tvOptionsDescription.setVisibility(View.VISIBLE);
            this.stretchView.setVisibility(View.GONE);
        }
        this.btMinus.setVisibility(this.readOnly ? View.GONE : View.VISIBLE);
        View view = this.btPlus;
        int visibility;
        // Reward lines cannot be incremented, but the minus button stays visible unless the holder
        // is read-only, so a reward can still be decremented.
        if (this.readOnly || basketItem.reward > 0) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        view.setVisibility(visibility);
        view = this.tvCount;
        // The count was set above but is hidden for reward lines.
        if (basketItem.reward > 0) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        view.setVisibility(visibility);
        // Items that don't fit the chosen delivery are highlighted instead of being selectable
        if (!this.readOnly) {
            if (basketItem.isCompatibleWith(defaultDelivery)) {
                this.itemView.setBackgroundResource(this.selectableBackground);
            } else {
                this.itemView.setBackgroundColor(this.defaultBackgroundColor);
            }
        }
    }
}
