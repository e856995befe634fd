/*
 * RecyclerView adapter that shows one row per entry of the shared GalleryCategories' galleries
 * array, reading the array afresh on each call so a refill shows up after notifyDataSetChanged.
 * Rows use a single view type and report taps to the listener with their index.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.gallery.GalleryCategories;

final class GalleryCategoryAdapter
extends RecyclerView.Adapter {
    private final GalleryCategories categories;
    private final LayoutInflater inflater;
    private final OnCategoryClickListener listener;

    public GalleryCategoryAdapter(Context context, GalleryCategories categories, OnCategoryClickListener listener) {
        this.inflater = LayoutInflater.from( context );
        this.listener = listener;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createCategoryViewHolder( parent, viewType );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds GalleryCategoryViewHolder.
        this.bindCategory( (GalleryCategoryViewHolder) holder, position );
    }

    public GalleryCategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View v = this.inflater.inflate( R.layout.gallery_category_vh, parent, false );
        return new GalleryCategoryViewHolder( v, this.listener );
    }

    public void bindCategory(GalleryCategoryViewHolder holder, int position) {
        // The position doubles as the index into galleries that the click listener later receives.
        holder.bind( this.categories.galleries[position],position );
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list.
        return this.categories.galleries != null ? this.categories.galleries.length : 0;
    }
}
