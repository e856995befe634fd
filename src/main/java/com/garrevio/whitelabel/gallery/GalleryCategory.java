/*
 * Builds a named category by resolving each of its image ids against a shared array of gallery
 * images, keeping the order of the ids.
 */
package com.garrevio.whitelabel.gallery;

import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;

public final class GalleryCategory {

    public final String categoryName;
    public final GalleryImage[] images;

    public GalleryCategory(UCGalleryGet.JGalleryCategory category, GalleryImage[] images) {
        categoryName = category.name;
        int n = category.imageIds.length;
        this.images = new GalleryImage[n];
        for (int i = 0; i < n; i++) {
            this.images[i] = findImage(category.imageIds[i], images);
        }
    }

    /**
     * Linear search that returns the first image with the id, or null when none matches, so the
     * resulting images array may hold nulls.
     */
    private GalleryImage findImage(int imageId, GalleryImage[] images) {
        for (GalleryImage image : images) {
            if (image.imageId == imageId) {
                return image;
            }
        }
        return null;
    }
}
