/*
 * Copies one item marker, including its allergen flag, from a JItemMarker and builds its image URL
 * from a base.
 */
package com.garrevio.whitelabel.catalog;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;

/**
 * Marker built from a JItemMarker.
 */
public final class Marker {

    public final String description;
    public final String image;
    public final String shortName;
    public final String letter;
    public final boolean allergen;
    public final String imageUrl;

    public Marker(
            UCItemGetCategories.JItemMarker jMarker,
            String imageBaseUrl
    ) {
        description = jMarker.description;
        image = jMarker.image;
        shortName = jMarker.short_name;
        letter = jMarker.letter;
        allergen = jMarker.allergen;

        // imageUrl is base plus file name only when the name is non-empty and the base is
        // non-null; otherwise it is null.
        if (image != null
                && image.length() > 0
                && imageBaseUrl != null) {

            imageUrl = imageBaseUrl + image;
        }
        else {
            imageUrl = null;
        }
    }
}
