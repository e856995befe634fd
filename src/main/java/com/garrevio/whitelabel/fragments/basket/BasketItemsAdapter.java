package com.garrevio.whitelabel.fragments.basket;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.business.basket.BasketLine;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.business.basket.Delivery;

/**
 * Lists the basket's lines, one BasketItemViewHolder each. Without a listener the rows are read
 * only, as on the order complete screen; with one they show minus and plus and report taps.
 */
public final class BasketItemsAdapter extends RecyclerView.Adapter<BasketItemViewHolder> {
    private final LayoutInflater inflater;
    private final BasketStore basket;
    private BasketListener listener;
    private BasketLine[] lines;
    private Delivery delivery;

    public BasketItemsAdapter(Context context, BasketStore basket) {
        this.inflater = LayoutInflater.from(context);
        this.basket = basket;
    }

    /**
     * Must be set before the first rows are created, since a row is made read only or not once.
     */
    public void setListener(BasketListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a copy of the basket's current lines and delivery, so the rows keep showing them even
     * after the basket is cleared.
     */
    public void prepare() {
        this.lines = basket.lines;
        this.delivery = basket.delivery;
    }

    /**
     * Redraws every row from what prepare last copied.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public BasketItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BasketItemViewHolder(inflater.inflate(R.layout.basket_item_vh, parent, false), listener == null);
    }

    @Override
    public void onBindViewHolder(BasketItemViewHolder holder, int position) {
        holder.bind(lines[position], delivery, listener);
    }

    @Override
    public int getItemCount() {
        return lines != null ? lines.length : 0;
    }
}
