/*
 * Adapter that shows the array held by an OrderHistory as a RecyclerView list, one
 * PastOrderViewHolder per order. The list stays empty until reloadOrders copies the array
 * reference and calls notifyDataSetChanged. Each created holder gets the shared click listener,
 * and binding hands it the order and its position.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.orders.OrderHistory;
import com.garrevio.whitelabel.orders.PastOrder;

final class PastOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final OnOrderClickListener listener;
    private final OrderHistory orderHistory;
    private LayoutInflater inflater;
    private PastOrder[] orders;

    public PastOrderAdapter(OrderHistory orders, OnOrderClickListener listener) {
        this.orderHistory = orders;
        this.listener = listener;
    }

    /**
     * Copies the current array reference. If orderHistory.orders is replaced later, the list does not
     * show it until this runs again.
     */
    public void reloadOrders() {
        orders = orderHistory.orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null array, as before the first reload, reports zero rows, so RecyclerView asks for no
        // binding and getOrder never indexes a null array.
        return orders != null ? orders.length : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is made lazily from the first parent's context and then reused for every
        // later row.
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.past_order_view_holder, parent, false);
        return new PastOrderViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PastOrder order = getOrder(position);
        // A null entry in the array leaves the holder showing whatever it was bound to before.
        if (order != null) {
            final PastOrderViewHolder pastHolder = (PastOrderViewHolder) holder;
            pastHolder.bind(order, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so onCreateViewHolder ignores viewType.
        return 1;
    }

    private PastOrder getOrder(int index) {
        return orders[index];
    }
}
