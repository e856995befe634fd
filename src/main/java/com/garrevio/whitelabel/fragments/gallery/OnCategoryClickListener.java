/*
 * Callback through which a category row reports a tap and its list position.
 */
package com.garrevio.whitelabel.fragments.gallery;

import com.garrevio.whitelabel.gallery.GalleryCategory;

interface OnCategoryClickListener {
    public void onCategoryClick(GalleryCategory category, int position);
}
