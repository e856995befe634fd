/*
 * Turns one JBasket.JLine into a display-ready line whose fields are all final. The constructor
 * renders the HTML short description to plain text and joins the array description into a styled
 * long description. It also copies prices, ids and flags, moves option values from a map into a
 * SparseArray, and normalises a loosely typed reward to an int. BasketStore indexes these lines by
 * lineId and itemId. isCompatibleWith checks a line against the basket's Delivery.
 */
package com.garrevio.whitelabel.business.basket;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;

import com.garrevio.whitelabel.util.html.HtmlTagHandler;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

import java.util.Arrays;
import java.util.Map;

public final class BasketLine {

    /**
     * Static builder reused by every constructor call; it is emptied with setLength(0) before each
     * use so no text carries over.
     */
    private static final StringBuilder descriptionBuilder = new StringBuilder();

    public final int lineId;
    public final String description;
    public final String size;
    public final Spanned longDescription;
    public final double unitPrice;
    public final double pricePaid;
    public final int itemId;
    public final int sizeId;
    public final int quantity;
    public final int reward;
    /**
     * Null when the line has no option values, never an empty SparseArray, which hasSizeOrOptions
     * and optionsEqual rely on.
     */
    public final SparseArray<int[]> options;
    public final String compatibleMethods;
    public final String customerInstructions;
    public final boolean allowSubstitution;
    public final boolean timeSaleRestriction;

    /**
     * True when a size string is set or options exist; BasketStore uses this to decide whether
     * several lines of the same item are grouped under one itemId.
     */
    public boolean hasSizeOrOptions() {
        return !this.size.isEmpty() || (this.options != null);
    }

    public BasketLine(JBasket.JLine jLine) {
        this.lineId = jLine.id;
        // Html.fromHtml followed by toString keeps the text and drops the markup and styling.
        this.description = Html.fromHtml(jLine.shortDescription, null, HtmlTagHandler.INSTANCE).toString();
        if ((jLine.arrayDescription != null) && (jLine.arrayDescription.length > 0)) {
            descriptionBuilder.setLength(0);
            final String[] parts = jLine.arrayDescription;
            final int len = parts.length;
            // Entries after the first are joined as separate HTML lines
            for (int i = 1; i < len; ) {
                descriptionBuilder.append(parts[i]);
                if (++i != len) {
                    descriptionBuilder.append("<br/>");
                }
            }
            // Example: parts ["Pizza", "Ham", "Cheese"] give "Ham<br/>Cheese", rendered with line
            // breaks. A one-entry array leaves the builder empty, so longDescription is null.
            this.longDescription = (descriptionBuilder.length() > 0) ? Html.fromHtml(descriptionBuilder.toString(), null, HtmlTagHandler.INSTANCE) : null;
        } else {
            this.longDescription = null;
        }
        this.unitPrice = jLine.unitPrice;
        this.pricePaid = jLine.pricePaid;
        this.itemId = jLine.itemId;
        this.sizeId = jLine.sizeId;
        this.size = jLine.size;
        this.quantity = jLine.quantity;
        this.allowSubstitution = jLine.allowSubstitution;
        this.timeSaleRestriction = jLine.timeSaleRestriction;
        // A missing or empty map leaves options null, so lines without options compare equal in
        // optionsEqual.
        if ((jLine.optionValues != null) && (jLine.optionValues.size() > 0)) {
            this.options = new SparseArray<>(jLine.optionValues.size());
            for (final Map.Entry<Integer, int[]> optionLine : jLine.optionValues.entrySet()) {
                options.put(optionLine.getKey(), optionLine.getValue());
            }
        } else {
            this.options = null;
        }
        this.compatibleMethods = jLine.compatibleMethods;
        this.customerInstructions = jLine.customerInstructions;
        // reward arrives as an untyped Object. An Integer is used as is, and a Double or Float is
        // truncated (2.9 becomes 2). A Boolean becomes 1 or 0, and null or any other type becomes
        // 0.
        if (jLine.reward instanceof Integer) {
            this.reward = (int) jLine.reward;
        } else if (jLine.reward instanceof Double) {
            this.reward = ((Double) jLine.reward).intValue();
        } else if (jLine.reward instanceof Float) {
            this.reward = ((Float) jLine.reward).intValue();
        } else if (jLine.reward instanceof Boolean) {
            this.reward = ((Boolean) jLine.reward) ? 1 : 0;
        } else {
            this.reward = 0;
        }
    }

    /**
     * A null compatibleMethods or "all" allows any order. Otherwise "delivery" matches only
     * delivery orders and any other value matches only non-delivery orders. Example: "collection"
     * with isForDelivery false gives false == false, which is true. delivery must be non-null in
     * that last case.
     */
    public boolean isCompatibleWith(Delivery delivery) {
        return (compatibleMethods == null) ||
                compatibleMethods.equals("all") ||
                (compatibleMethods.equals("delivery") == delivery.isForDelivery);
    }

    /**
     * Two lines are equal when line id, unit price, item id, quantity, size id and options all
     * match; descriptions, price paid, reward and flags are ignored.
     */
    @Override
    public boolean equals(final Object o) {
        if ((o != null) && (o instanceof BasketLine)) {
            final BasketLine line = (BasketLine) o;
            return (this.lineId == line.lineId) &&
                    (this.unitPrice == line.unitPrice) &&
                    (this.itemId == line.itemId) &&
                    (this.quantity == line.quantity) &&
                    (this.sizeId == line.sizeId) &&
                    optionsEqual(this.options, line.options);
        }
        return false;
    }

    /**
     * Two nulls are equal, while one null is not. SparseArray keeps its keys sorted, so comparing
     * key and value pairs index by index compares both maps in key order. Arrays.equals compares
     * the int[] values by content.
     */
    private static boolean optionsEqual(final SparseArray<int[]> a, final SparseArray<int[]> b) {
        if ((a == null) || (b == null)) {
            return a == b;
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if ((a.keyAt(i) != b.keyAt(i)) || !Arrays.equals(a.valueAt(i), b.valueAt(i))) {
                return false;
            }
        }
        return true;
    }
}
