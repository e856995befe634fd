/*
 * Row holder for one gallery category: bind stores the category and its position and shows the
 * name, and a click listener set once in the constructor reports whatever was last bound.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.gallery.GalleryCategory;

final class GalleryCategoryViewHolder extends RecyclerView.ViewHolder {
    private GalleryCategory category;
    private int position;
    private final TextView nameView;

    public GalleryCategoryViewHolder(View v, OnCategoryClickListener listener) {
        super(v);
        this.nameView = (TextView)v.findViewById( R.id.tvGalleryCategoryName );
        v.setOnClickListener(view -> GalleryCategoryViewHolder.this.onItemClick(listener, view));
    }

    private void onItemClick(OnCategoryClickListener listener, View view) {
        // Before the first bind category is null, so an early tap is ignored.
        if (this.category != null) {
            listener.onCategoryClick(this.category, this.position);
        }
    }

    public void bind(GalleryCategory category, int position) {
        // Recycling rebinds the same holder, so these fields follow the row currently shown.
        this.category = category;
        this.position = position;
        this.nameView.setText(category.categoryName);
    }
}
