/*
 * Turns one JItem from UCItemGetCategories into the item model the app reads: parsed description,
 * image URLs, sizes, options, markers and restrictions. Sizes drive pricing: getMinPrice and
 * getPriceForSize read the size list and fall back to the base price. Only options with at least
 * one value are kept, and findOption and findSize search by ID. Apart from the selected flag and
 * steppedDependencies, every field is set once in the constructor.
 */
package com.garrevio.whitelabel.catalog;

import android.text.Html;
import android.text.Spanned;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.util.html.HtmlTagHandler;

public final class Item {

    public final int id;
    public final String name;
    public final Spanned description;
    public final String appImage;
    public final String appImageUrl;
    public final String appGridImage;
    public final String appGridImageUrl;
    public final String appGridLargeImage;
    public final String appGridLargeImageUrl;
    public final double price;
    public final double menuPrice;
    public final boolean quickAdd;
    public final boolean variablePrice;

    private final ItemSize[] sizes;
    public final ItemOption[] options;

    public final boolean allowSubstitution;
    public final boolean timeSaleRestriction;
    public final int ageRestrictionYears;
    public final String compatibleMethods;
    public final boolean acceptInstructions;
    public final Marker[] markers;
    private boolean selected;
    public final int soldOut;
    public final String availabilityDescription;
    public boolean steppedDependencies;

    /**
     * Walks back from the end past whitespace and cuts there. For "Pizza \n" (length 7), i stops
     * at 4 ('a') and the result is subSequence(0, 5), "Pizza". Text that is all whitespace ends
     * with i at -1 and gives an empty sequence.
     */
    private Spanned trimTrailingWhitespace(Spanned source) {
        int i = source.length();

        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        // The cast relies on the parsed text's subSequence returning a Spanned.
        return (Spanned) source.subSequence(0, i + 1);
    }

    public Item(
            UCItemGetCategories.JItem jItem,
            String appImageBaseUrl,
            String markerImageBaseUrl
    ) {
        id = jItem.id;
        name = jItem.name;

        // A null or empty description becomes null rather than empty styled text.
        if (jItem.description != null && jItem.description.length() > 0) {
            description = trimTrailingWhitespace(Html.fromHtml(jItem.description,
                    null, HtmlTagHandler.INSTANCE
            ));
        }
        else {
            description = null;
        }


        appImage = jItem.appImage;
        appGridImage = jItem.appGridImage;
        appGridLargeImage = jItem.appGridLargeImage;
        price = jItem.price;
        menuPrice = jItem.menuPrice;
        quickAdd = jItem.quickAdd;
        variablePrice = jItem.variablePrice;

        // sizes is null, never empty, when the JSON has none. getMinPrice and getPriceForSize test
        // for both cases before using it.
        if (jItem.sizes != null && jItem.sizes.length > 0) {
            final int sizeCount = jItem.sizes.length;
            final ItemSize[] parsedSizes = new ItemSize[sizeCount];

            for (int i = 0; i < sizeCount; i++) {
                parsedSizes[i] = new ItemSize(jItem.sizes[i]);
            }

            sizes = parsedSizes;
        }
        else {
            sizes = null;
        }

        if (jItem.options != null && jItem.options.length > 0) {
            final int numOptions = jItem.options.length;
            final ItemOption[] srcOptions = new ItemOption[numOptions];
            int lastOptionIndex = 0;

            for (int i = 0; i < numOptions; i++) {

                final UCItemGetCategories.JItemOption jOptn = jItem.options[i];

                // Options whose values are null or empty are dropped, because ItemOption reads
                // values.length. E.g. three options with the middle one empty give an options
                // array of two.
                if (jOptn.values != null && jOptn.values.length > 0) {
                    srcOptions[lastOptionIndex++] = new ItemOption(jOptn);
                }
            }

            // options ends up as an empty array when every option was dropped; it is null only
            // when the JSON had no options.
            options = new ItemOption[lastOptionIndex];
            System.arraycopy(srcOptions, 0, options, 0, lastOptionIndex);
        }
        else {
            options = null;
        }

        allowSubstitution = jItem.allowSubstitution;
        timeSaleRestriction = jItem.timeSaleRestriction;
        ageRestrictionYears = jItem.age_restriction_years_old;

        // Each image URL is built only from a non-empty file name and a non-null base; otherwise
        // it is null.
        if (appImage != null
                && appImage.length() > 0
                && appImageBaseUrl != null) {

            appImageUrl = appImageBaseUrl + appImage;
        }
        else {
            appImageUrl = null;
        }

        if (appGridImage != null
                && appGridImage.length() > 0
                && appImageBaseUrl != null) {

            appGridImageUrl = appImageBaseUrl + appGridImage;
        }
        else {
            appGridImageUrl = null;
        }

        if (appGridLargeImage != null
                && appGridLargeImage.length() > 0
                && appImageBaseUrl != null) {

            appGridLargeImageUrl = appImageBaseUrl + appGridLargeImage;
        }
        else {
            appGridLargeImageUrl = null;
        }

        compatibleMethods = jItem.compatibleMethods;
        acceptInstructions = jItem.acceptInstructions;

        // All markers share markerImageBaseUrl; markers is null, never empty, when there are none.
        if (jItem.markers != null && jItem.markers.length > 0) {
            final int markerCount = jItem.markers.length;
            final Marker[] parsedMarkers = new Marker[markerCount];

            for (int i = 0; i < markerCount; i++) {
                parsedMarkers[i] = new Marker(
                        jItem.markers[i],
                        markerImageBaseUrl
                );
            }

            markers = parsedMarkers;
        }
        else {
            markers = null;
        }

        selected = false;
        soldOut = jItem.sold_out;
        availabilityDescription = jItem.availability_description;
        steppedDependencies = jItem.steppedDependencies;
    }

    /**
     * Linear search by ID in which the first match wins. Returns null when nothing matches or
     * there are no options.
     */
    public ItemOption findOption(int optionId) {
        if (options != null && options.length > 0) {
            for (ItemOption option : options) {
                if (option.id == optionId) {
                    return option;
                }
            }
        }

        return null;
    }

    public ItemSize[] getSizes() {
        return sizes;
    }

    public ItemSize findSize(int sizeId) {
        if (sizes != null && sizes.length > 0) {
            for (ItemSize sz : sizes) {
                if (sz.id == sizeId) {
                    return sz;
                }
            }
        }

        return null;
    }

    /**
     * True when any ingredient option has a value whose defaultQuantity is not zero. Options not
     * flagged as ingredients are ignored.
     */
    public boolean hasPreselectedIngredients() {

        if (this.options != null) {
            for (ItemOption option : this.options) {

                if (option.isIngredients && option.values != null) {
                    for (OptionValue value : option.values) {

                        if (value.defaultQuantity != 0) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * With sizes, returns the lowest size price, e.g. 4.5, 3.0 and 5.0 give 3.0. Without sizes,
     * returns the base price.
     */
    public double getMinPrice() {

        double minPrice;

        if (getSizes() != null && getSizes().length > 0) {

            //start at max price, we will find its match
            minPrice = Double.MAX_VALUE;

            for (ItemSize isz : getSizes()) {

                if (isz.price < minPrice) {
                    minPrice = isz.price;
                }
            }

        }
        else {
            minPrice = price;
        }


        return minPrice;
    }

    /**
     * An unknown sizeId and an item with no sizes both give the base price. E.g. with sizes {1:
     * 4.0, 2: 6.0}, getPriceForSize(3) returns price.
     */
    public double getPriceForSize(int sizeId) {

        double returnPrice;

        if (getSizes() != null && getSizes().length > 0) {

            final ItemSize sz = findSize(sizeId);

            if (sz != null) {
                returnPrice = sz.price;
            }
            else {
                returnPrice = price;
            }
        }
        else {
            returnPrice = price;
        }

        return returnPrice;
    }

    @Override
    public String toString() {
        return "{" +
                "name=" + name +
                ", id=" + id +
                '}';
    }
}
