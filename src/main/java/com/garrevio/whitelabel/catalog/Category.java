/*
 * Holds one catalog category as the app shows it. It is either a placeholder built from just an ID
 * or a full copy of a JCategory from UCItemGetCategories. In the full form the HTML description is
 * parsed into styled text, image file names become URLs, a Layout is chosen from the grid fields
 * and optional banner data is unpacked. Every field is final, so a category does not change after
 * construction.
 */
package com.garrevio.whitelabel.catalog;

import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.util.html.HtmlTagHandler;

public final class Category {

    public final String name;
    public final int id;
    public final String subtitle;
    public final Spanned description;
    public final String listHeaderImage;
    public final boolean showBannerSubtitleInListHeader;
    public final String appImageUrl;
    public final String listHeaderImageUrl;

    private final boolean gridMode;
    private final String gridStyle;

    public final boolean hasBanner;
    public final boolean bannerClickable;
    public final int bannerItemId;
    public final String bannerImageUrl;
    public final String bannerVoucherCode;
    public final int bannerTextColor;

    public final Layout layout;


    public Category(int id) {
        this(id, null);
    }

    /**
     * Placeholder form used by CatalogCache: only id and name are set, layout is LIST and there is
     * no banner.
     */
    public Category(int id, String name) {
        this.name = name;
        this.id = id;

        subtitle = null;
        description = null;
        listHeaderImage = null;
        showBannerSubtitleInListHeader = false;
        appImageUrl = null;
        listHeaderImageUrl = null;
        gridMode = false;
        gridStyle = null;

        hasBanner = false;
        bannerClickable = false;
        bannerImageUrl = null;
        bannerVoucherCode = null;
        bannerTextColor = 0;
        bannerItemId = 0;
        layout = Layout.LIST;
    }

    public Category(
            UCItemGetCategories.JCategory jCategory,
            String appImageBaseUrl,
            String bannerImageBaseUrl,
            String listHdrImageBaseUrl
    ) {
        name = jCategory.name;
        id = jCategory.id;
        subtitle = jCategory.subtitle;

        if (jCategory.description != null) {
            // Parsed with no image getter, and with the shared HtmlTagHandler receiving any tags
            // the stock parser does not handle.
            description = Html.fromHtml(jCategory.description, null, HtmlTagHandler.INSTANCE);
        }
        else {
            description = null;
        }

        listHeaderImage = jCategory.listHeaderImage;
        showBannerSubtitleInListHeader = jCategory.showBannerSubtitleInListHeader;

        final String appImage = jCategory.appImage;

        // A URL is built only from a non-empty file name and a non-null base, e.g. base "B/" plus
        // "pie.png" gives "B/pie.png". A null or empty name gives null.
        if (appImage != null
                && appImage.length() > 0
                && appImageBaseUrl != null) {

            appImageUrl = appImageBaseUrl + appImage;
        }
        else {
            appImageUrl = null;
        }

        final String listHeaderImage = jCategory.listHeaderImage;

        if (listHeaderImage != null
                && listHeaderImage.length() > 0
                && listHdrImageBaseUrl != null) {

            listHeaderImageUrl = listHdrImageBaseUrl + listHeaderImage;
        }
        else {
            listHeaderImageUrl = null;
        }

        gridMode = jCategory.gridMode;
        gridStyle = jCategory.gridStyle;

        // Layout needs gridMode true and an exact gridStyle. (true, "multi_column") gives
        // COLUMN_MULTI, while (false, "multi_column") and (true, "Multi_Column") both fall back to
        // LIST.
        if (gridMode && gridStyle != null && gridStyle.equals("single_column")) {
            layout = Layout.COLUMN_SINGLE;
        }
        else if (gridMode && gridStyle != null && gridStyle.equals("multi_column")) {
            layout = Layout.COLUMN_MULTI;
        }
        else {
            layout = Layout.LIST;
        }

        if (jCategory.bannerData != null) {
            final UCItemGetCategories.JBannerData jBd = jCategory.bannerData;

            // hasBanner is true whenever bannerData exists, even if no banner image URL can be
            // built.
            hasBanner = true;

            // Unlike the other image bases, the banner base must also be non-empty.
            if (jBd.image != null
                    && jBd.image.length() > 0
                    && bannerImageBaseUrl != null
                    && bannerImageBaseUrl.length() > 0) {

                bannerImageUrl = bannerImageBaseUrl + jBd.image;
            }
            else {
                bannerImageUrl = null;
            }

            bannerClickable = jBd.clickable;
            bannerItemId = jBd.itemId;
            bannerVoucherCode = jBd.voucherCode;
            // Packs the four channels into one ARGB int, e.g. (255, 255, 0, 0) gives opaque red.
            bannerTextColor = Color.argb(jBd.fontAlpha, jBd.fontRed, jBd.fontGreen, jBd.fontBlue);
        }
        else {
            hasBanner = false;
            bannerClickable = false;
            bannerImageUrl = null;
            bannerVoucherCode = null;
            bannerTextColor = 0;
            bannerItemId = 0;
        }
    }

    @Override
    public String toString() {
        return "{" +
                "name=" + name +
                ", id=" + id +
                '}';
    }

    //---------------------------------------------------------------------------------------------

    public enum Layout {
        LIST, COLUMN_SINGLE, COLUMN_MULTI
    }
}
