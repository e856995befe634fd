/*
 * Grid cell for one gallery image: bind remembers the image and position and asks Picasso to load
 * the image URL into the cell, and the click listener set in the constructor reports the last
 * bound image.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.gallery.GalleryImage;
import com.squareup.picasso.Picasso;

final class GalleryImageViewHolder
extends RecyclerView.ViewHolder {
    private GalleryImage image;
    private int position;
    private final ImageView imageView;
    private final Picasso picasso;

    GalleryImageViewHolder(View v, Picasso picasso, OnImageClickListener listener) {
        super( v );
        this.picasso = picasso;
        this.imageView = (ImageView)v.findViewById( R.id.ivGalleryImage );
        v.setOnClickListener(view -> GalleryImageViewHolder.this.onItemClick(listener, view));
    }

    private void onItemClick(OnImageClickListener listener, View view) {
        // Taps before the first bind are ignored.
        if (this.image != null) {
            listener.onImageClick(this.image, this.position);
        }
    }

    void bind(GalleryImage image, int position) {
        this.image = image;
        this.position = position;
        // Picasso replaces any load still pending for this ImageView, so a recycled cell does not
        // end up showing the previous row's picture.
        this.picasso.load(image.imageUrl).into(this.imageView);
    }
}
