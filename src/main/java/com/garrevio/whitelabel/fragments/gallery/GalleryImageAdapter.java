/*
 * Grid adapter for the images of one gallery category, supplied through setCategory after
 * construction. Each cell is a GalleryImageViewHolder that loads its picture through the shared
 * Picasso instance and reports taps with the image's position.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.gallery.GalleryCategory;
import com.squareup.picasso.Picasso;

final class GalleryImageAdapter
extends RecyclerView.Adapter {
    private GalleryCategory category;
    private final LayoutInflater inflater;
    private final OnImageClickListener listener;
    private final Picasso picasso;

    public GalleryImageAdapter(Context context, Picasso picasso, OnImageClickListener listener) {
        this.inflater = LayoutInflater.from( context );
        this.listener = listener;
        this.picasso = picasso;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createImageViewHolder( parent, viewType );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindImageViewHolder( (GalleryImageViewHolder) holder, position );
    }

    /**
     * Does not call notifyDataSetChanged; GalleryImagesFragment sets the category inside
     * onCreateView, before returning the view.
     */
    public void setCategory(GalleryCategory category) {
        this.category = category;
    }

    public GalleryImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View v = this.inflater.inflate( R.layout.gallery_image_vh, parent, false );
        return new GalleryImageViewHolder( v, this.picasso, this.listener );
    }

    public void bindImageViewHolder(GalleryImageViewHolder holder, int position) {
        // position is also the image index passed on to the click listener.
        holder.bind( this.category.images[position], position );
    }

    @Override
    public int getItemCount() {
        // No category yet means an empty grid.
        return this.category != null ? this.category.images.length : 0;
    }
}
