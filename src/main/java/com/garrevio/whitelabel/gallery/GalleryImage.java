/*
 * Turns a gallery image record into its id, its comment and two full URLs.
 */
package com.garrevio.whitelabel.gallery;

import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;

public final class GalleryImage {

    public final int imageId;
    public final String comment;
    public final String thumbnailUrl;
    public final String imageUrl;

    public GalleryImage(int imageId, UCGalleryGet.JGalleryImage image, String thumbnailBaseUrl, String imageBaseUrl) {
        this.imageId = imageId;
        comment = image.comment;
        // Plain concatenation adds no separator, so a base of "img/" with filename "a.jpg" gives
        // "img/a.jpg".
        thumbnailUrl = thumbnailBaseUrl + image.filename;
        imageUrl = imageBaseUrl + image.filename;
    }
}
