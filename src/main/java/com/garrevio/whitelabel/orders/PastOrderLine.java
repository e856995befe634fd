/*
 * Converts an order line record into prices, quantity, size and two HTML-rendered text blocks: the
 * first description entry becomes the main text, and any later entries become the additional text.
 * A null or empty description array leaves both null.
 */
package com.garrevio.whitelabel.orders;

import android.text.Html;
import android.text.Spanned;

import com.garrevio.whitelabel.util.html.HtmlTagHandler;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;

public final class PastOrderLine {

    public final double unitPrice;
    public final double pricePaid;
    public final int rewardPoints;
    public final int quantity;
    public final String size;
    public final int sizeId;
    public final Spanned descriptionHtml;
    public final Spanned additionalHtml;

    private static final StringBuilder descriptionBuilder = new StringBuilder();

    PastOrderLine(UCMyOrdersGet.JPastOrderLine line) {
        this.unitPrice = line.unitPrice;
        this.pricePaid = line.pricePaid;
        this.rewardPoints = line.reward_points;
        this.quantity = line.quantity;
        this.size = line.size;
        this.sizeId = line.sizeId;

        Spanned desc = null;
        Spanned additional = null;
        String[] arrayDesc = line.arrayDescription;
        if (arrayDesc != null && arrayDesc.length > 0) {
            int n = arrayDesc.length;
            desc = Html.fromHtml(arrayDesc[0], null, HtmlTagHandler.INSTANCE);

            // The builder is static and shared by every instance; resetting its length here keeps
            // text from an earlier line from carrying over.
            descriptionBuilder.setLength(0);
            // Example: entries a, b, c give main a and additional b<br/>c; the separator goes
            // only between entries.
            for (int i = 1; i < n; i++) {
                descriptionBuilder.append(arrayDesc[i]);
                if (i + 1 != n) {
                    descriptionBuilder.append("<br/>");
                }
            }
            // With only one line there is no additional text
            if (descriptionBuilder.length() > 0) {
                additional = Html.fromHtml(descriptionBuilder.toString(), null, HtmlTagHandler.INSTANCE);
            }
        }

        this.descriptionHtml = desc;
        this.additionalHtml = additional;
    }
}
