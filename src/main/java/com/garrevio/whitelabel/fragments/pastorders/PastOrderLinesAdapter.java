/*
 * Adapter listing the lines of one past order, each shown by a PastOrderLineViewHolder. setLines
 * swaps in a new array and redraws every row. The inflater is built from the context passed at
 * construction, and every view type uses the same line layout.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.orders.PastOrderLine;

final class PastOrderLinesAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private PastOrderLine[] lines;

    public PastOrderLinesAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setLines(PastOrderLine[] lines) {
        // Keeps the caller's array reference, so later changes to that array appear only after a
        // refresh.
        this.lines = lines;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed along but does not affect the layout chosen.
        return inflateLineViewHolder(parent, viewType);
    }

    public PastOrderLineViewHolder inflateLineViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.past_order_line_vh;
        View view = inflater.inflate(layout, parent, false);
        return new PastOrderLineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLine((PastOrderLineViewHolder) holder, position);
    }

    public void bindLine(PastOrderLineViewHolder holder, int position) {
        // lines is non-null here, because getItemCount reports zero while it is null and
        // RecyclerView then asks for no binding.
        PastOrderLine line = lines[position];
        holder.bind(line);
    }

    @Override
    public int getItemCount() {
        return lines != null ? lines.length : 0;
    }
}
