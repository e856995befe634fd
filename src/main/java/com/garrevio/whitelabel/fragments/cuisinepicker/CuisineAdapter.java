/*
 * Shows a list of cuisine rows, each with a label built from the cuisine's name and store count,
 * and a check mark that is visible only while the item is checked. The adapter keeps the list it
 * was given and changes items in place. A row tap is turned into a position, looked up in that
 * list and handed to the CuisineClickListener; the picker fragment's listener toggles the item and
 * then calls notifyCuisineChanged to redraw that one row. clearSelection unchecks every item and
 * redraws all rows, and getCuisines exposes the same list so the caller can read the checked
 * state.
 */
package com.garrevio.whitelabel.fragments.cuisinepicker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.connect5media.dimaggios.R;

import java.util.List;

public class CuisineAdapter extends RecyclerView.Adapter {

    //The list of current cuisines in this adapter
    private List<CuisineItem> cuisines;

    private CuisineClickListener clickListener;

    public CuisineAdapter(CuisineClickListener clickListener, List<CuisineItem> cuisines) {
        this.clickListener = clickListener;
        this.cuisines = cuisines;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder, the only place holders are made, always builds a
        // CuisineViewHolder.
        bindHolder((CuisineViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CuisineViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cuisine_picker_list_item, parent, false);
        CuisineViewHolder holder = new CuisineViewHolder(view);

        //Now we add a listener to the item
        view.setOnClickListener(target -> {
            // The position is looked up when the tap happens, not when the holder is made, because
            // one holder is reused for different rows as the list scrolls.
            onItemClicked(holder, target);
        });

        return holder;
    }

    private void onItemClicked(CuisineViewHolder holder, View target) {
        int position = holder.getAdapterPosition();
        // NO_POSITION is returned while the row is being removed or before a pending layout has
        // placed it; the tap is dropped then rather than indexing the list with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        CuisineItem cuisineItem = cuisines.get(position);
        clickListener.onClick(cuisineItem);
    }

    public void bindHolder(CuisineViewHolder holder, int position) {
        CuisineItem cuisineItem = cuisines.get(position);

        String statement = holder.itemView.getContext().getString(R.string.cuisine_filter_list_item_label, cuisineItem.getName(), cuisineItem.getCount());

        holder.label.setText(statement);
        if(cuisineItem.isChecked()) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space the mark takes in the row's layout.
            holder.checkMark.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        if(cuisines != null) {return cuisines.size();}
        return 0;
    }

    public List<CuisineItem> getCuisines() {
        // Returns the adapter's own list, not a copy, so the checked flags read from it are the
        // ones the rows display.
        return cuisines;
    }

    public static class CuisineViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public ImageView checkMark;

        public CuisineViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tvCuisineText);
            checkMark = (ImageView) itemView.findViewById(R.id.ivSelectedMark);
        }
    }

    public void notifyCuisineChanged(CuisineItem item) {
        // indexOf matches by equals, so the item passed in is expected to be one held in this
        // list.
        int position = cuisines.indexOf(item);
        notifyItemChanged(position);
    }

    public interface CuisineClickListener {
        void onClick(CuisineItem item);
    }

    /**
     * Unselect all cuisines
     */
    public void clearSelection() {
        for(CuisineItem item : cuisines) {
            item.setChecked(false);
        }
        notifyDataSetChanged();
    }
}
