/*
 * Builds the app theme from a StyleCache, which may be null. Each colour, font and image slot
 * pairs the cache with an id read from an integer resource, and colours also carry a fallback from
 * a colour resource. getColor prefers the cache's value and falls back when the cache, its colour
 * table or the entry is missing; getImageUrl has no fallback. Building a ThemeConfig also stores
 * the resolved base-lighter colour in the default preferences, so loadNotificationColor can read
 * it later without a ThemeConfig. It also shows a styled postcode dialog.
 */
package com.garrevio.whitelabel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.model.style.StyleCache;

public final class ThemeConfig {

    /**
     * Keeps the cache, which may be null, and the id used to look entries up in it.
     */
    public abstract static class ResourceConfig<R> {
        public final int resourceId;

        protected final StyleCache styleCache;

        public ResourceConfig(StyleCache theme, int resourceId) {
            this.styleCache = theme;
            this.resourceId = resourceId;
        }
    }

    public static final class ColorConfig extends ResourceConfig<Integer> {

        private final int fallbackColor;

        public ColorConfig(StyleCache theme, int resourceId, int defaultColor) {
            super(theme, resourceId);
            fallbackColor = defaultColor;
        }

        public Integer getColor() {
            // The entry is looked up twice, once to test and once to read. If the cache has no
            // entry for this id, the defaultColor given at construction is returned.
            if (styleCache != null && styleCache.colours != null && styleCache.colours.get(resourceId) != null) {
                return styleCache.colours.get(resourceId).value;
            } else {
                return fallbackColor;
            }
        }
    }

    /**
     * Holds only the id and the cache; no getter here reads them.
     */
    public static final class FontConfig extends ResourceConfig<String> {
        public FontConfig(StyleCache theme, int resourceId) {
            super(theme, resourceId);
        }
    }

    public static final class ImageConfig extends ResourceConfig<String> {

        public ImageConfig(StyleCache theme, int resourceId) {
            super(theme, resourceId);
        }

        /**
         * Unlike getColor, there is no fallback here: styleCache and imagePaths must be non-null.
         */
        public String getImageUrl() {
            return styleCache.imagePaths.get(resourceId);
        }

    }

    //Colors
    public final ColorConfig baseDarkColor, baseLighterColor, foregroundColor, foregroundDarkerColor,
            tabbarBackgroundColor, tabbarSelectedColor, tabbarUnselectedColor, listCategoryBackgroundColor,
            incompatibleItemColor, globalSearchResultColor;

    //Fonts
    public final FontConfig regularFont, boldFont, italicFont;

    //Placeholder paths
    public final ImageConfig splashLogo, multiColumnPlaceholder, logoPlaceholder,
            bannerPlaceholder, singleColumnPlaceholder;

    public ThemeConfig(Context context, StyleCache prereqs) {

        Resources resources = context.getResources();

        //Colours
        baseDarkColor = new ColorConfig(prereqs, resources.getInteger(R.integer.color_base_dark),
                android.support.v4.content.ContextCompat.getColor(context, R.color.color_id_1));
        // Every colour follows the same pattern: the integer resource gives the cache id, and
        // ContextCompat.getColor resolves the fallback colour resource, including on API levels
        // before 23.
        baseLighterColor = new ColorConfig(prereqs, resources.getInteger(R.integer.color_base_lighter),
                android.support.v4.content.ContextCompat.getColor(context, R.color.color_id_2));
        foregroundColor = new ColorConfig(prereqs, resources.getInteger(R.integer.color_foreground),
                android.support.v4.content.ContextCompat.getColor(context, R.color.color_id_3));
        foregroundDarkerColor = new ColorConfig(prereqs, resources.getInteger(R.integer.color_foreground_darker),
                android.support.v4.content.ContextCompat.getColor(context, R.color.color_id_4));

        tabbarBackgroundColor = new ColorConfig(prereqs, resources.getInteger(R.integer.color_tabbar_background),
                android.support.v4.content.ContextCompat.getColor(context, R.color.color_id_16));
        tabbarSelectedColor = new ColorConfig(prereqs, resources.getInteger(R.integer.color_tabbar_selected),
                android.support.v4.content.ContextCompat.getColor(context, R.color.color_id_17));
        tabbarUnselectedColor = new ColorConfig(prereqs, resources.getInteger(R.integer.color_tabbar_unselected),
                android.support.v4.content.ContextCompat.getColor(context, R.color.color_id_18));
        listCategoryBackgroundColor = new ColorConfig(prereqs, resources.getInteger(R.integer.color_list_category_background),
                android.support.v4.content.ContextCompat.getColor(context, R.color.color_id_19));
        incompatibleItemColor = new ColorConfig(prereqs, resources.getInteger(R.integer.color_highlight_incompatible_item),
                android.support.v4.content.ContextCompat.getColor(context, R.color.color_id_38));
        globalSearchResultColor = new ColorConfig(prereqs, resources.getInteger(R.integer.color_highlight_global_search_result_item),
                android.support.v4.content.ContextCompat.getColor(context, R.color.color_id_39));

        // Fonts and images carry only an id, with no fallback.
        regularFont = new FontConfig(prereqs, resources.getInteger(R.integer.font_regular));
        boldFont = new FontConfig(prereqs, resources.getInteger(R.integer.font_bold));
        italicFont = new FontConfig(prereqs, resources.getInteger(R.integer.font_italic));

        splashLogo = new ImageConfig(prereqs, resources.getInteger(R.integer.image_splash_logo));
        multiColumnPlaceholder = new ImageConfig(prereqs, resources.getInteger(R.integer.image_multi_column_grid_placeholder));
        logoPlaceholder = new ImageConfig(prereqs, resources.getInteger(R.integer.image_logo_placeholder));
        bannerPlaceholder = new ImageConfig(prereqs, resources.getInteger(R.integer.image_banner_placeholder));
        singleColumnPlaceholder = new ImageConfig(prereqs, resources.getInteger(R.integer.image_single_column_grid_placeholder));

        //Stored in preferences so the notification colour can be read later
        saveNotificationColor(context, baseLighterColor);
    }

    /**
     * A null ColorConfig stores nothing, leaving any earlier colour in place.
     */
    public static void saveNotificationColor(Context context, ColorConfig color) {
        if (color != null) {
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            preferences.edit()
                    .putInt("notificationcolor", color.getColor())
                    .apply();
        }
    }

    public static int loadNotificationColor(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Until a ThemeConfig has been built on this install, this returns Color.RED.
        return preferences.getInt("notificationcolor", Color.RED);
    }

    /**
     * Asks for a postcode in a styled dialog whose field starts with initialText (may be null).
     * Confirming a non-empty entry passes it, trimmed and upper-cased, to onPostcode; cancelling
     * passes nothing.
     */
    public void showPostcodeInput(Context context, String initialText, rx.functions.Action1<String> onPostcode) {
        // CAP_CHARACTERS only asks the keyboard for capitals. Upper-casing in the callback still
        // covers pasted or lower-case text, so " ab1 2cd " becomes "AB1 2CD".
        com.garrevio.whitelabel.views.DialogHelper.styledDialogBuilder(context)
                .title(R.string.postcode_input_dialog_title)
                .inputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
                .input(null, initialText, false, (dialog, input) -> onPostcode.call(input.toString().trim().toUpperCase()))
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }
}
