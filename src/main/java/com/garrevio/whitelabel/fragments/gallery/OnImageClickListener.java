/*
 * Callback through which an image cell reports a tap and its grid position.
 */
package com.garrevio.whitelabel.fragments.gallery;

import com.garrevio.whitelabel.gallery.GalleryImage;

interface OnImageClickListener {
    public void onImageClick(GalleryImage image, int position);
}
