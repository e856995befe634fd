/*
 * Holds the gallery category array; volatile makes each reassignment of the array visible to other
 * threads.
 */
package com.garrevio.whitelabel.gallery;

public final class GalleryCategories {

    public volatile GalleryCategory[] galleries;
}
