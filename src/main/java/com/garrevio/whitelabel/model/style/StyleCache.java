/*
 * Holds the app's style in memory: colours, HTML texts, font settings and image URLs, each keyed
 * by its id in a SparseArray. applyStyle fills the maps from a server style response, save
 * rewrites four SQLite tables from the maps, and load refills the maps from those tables, so a
 * style fetched once can be restored from the database later. Each of these three methods replaces
 * a map's or table's whole contents rather than merging into it.
 */
package com.garrevio.whitelabel.model.style;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.SparseArray;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleGet;
import com.garrevio.whitelabel.storage.StyleSchema;
import com.garrevio.whitelabel.clock.ElapsedTimer;

import java.util.HashMap;
import java.util.Map;

public final class StyleCache {

    public final SparseArray<Colour> colours;
    public final SparseArray<StyleText> texts;
    public final SparseArray<FontSetting> fonts;
    public final SparseArray<String> imagePaths;

    public StyleCache() {
        // The initial capacities are sizing hints only; each SparseArray grows as entries are
        // added.
        colours = new SparseArray<>(33);
        texts = new SparseArray<>(10);
        fonts = new SparseArray<>(12);
        imagePaths = new SparseArray<>(7);
    }

    /**
     * Reads each of the four tables in full into its map, clearing the map first so rows absent
     * from the database vanish from memory too. The tables must already exist, as save creates
     * them; querying a missing table throws.
     */
    public void load(SQLiteDatabase db) {

        int iCol;

        int colId;
        int colValue;
        Cursor cursor = query(db, "colours", new String[]{"colourId", "colourValue"});
        colours.clear();
        // Column indexes are looked up once per table rather than once per row.
        int idx_colId =
                cursor.getColumnIndex("colourId");
        int idx_colValue =
                cursor.getColumnIndex("colourValue");
        // moveToFirst returns false for an empty table, so the loop is skipped and the map stays
        // empty.
        if (cursor.moveToFirst()) {
            do {
                colId = cursor.getInt(idx_colId);
                colValue = cursor.getInt(idx_colValue);
                colours.put(colId, new Colour(colId, colValue));
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the variable is reused for the next table's query.
        cursor.close();

        int imgId;
        String imgPath;
        // Image paths are stored as bare strings keyed by image id, not wrapped in an object like
        // the other maps.
        cursor = query(db, "imagePaths", new String[]{"imageId", "path"});
        imagePaths.clear();
        iCol =
                cursor.getColumnIndex("imageId");
        int idx_imgId = iCol;
        iCol = cursor.getColumnIndex("path");
        int idx_imgPath = iCol;
        if (cursor.moveToFirst()) {
            do {
                imgId = cursor.getInt(idx_imgId);
                imgPath = cursor.getString(idx_imgPath);
                imagePaths.put(imgId, imgPath);
            } while (cursor.moveToNext());
        }
        cursor.close();

        int fontLabelId;
        String fontValue;
        cursor = query(db, "fonts", new String[]{"settingId", "value"});
        fonts.clear();
        iCol =
                cursor.getColumnIndex("settingId");
        int idx_labelId = iCol;
        iCol = cursor.getColumnIndex("value");
        int idx_value = iCol;
        if (cursor.moveToFirst()) {
            do {
                fontLabelId = cursor.getInt(idx_labelId);
                fontValue = cursor.getString(idx_value);
                fonts.put(fontLabelId, new FontSetting(fontLabelId, fontValue));
            } while (cursor.moveToNext());
        }
        cursor.close();

        int textId;
        String textTitle;
        String htmlString;
        // Each StyleText built here parses its HTML in its constructor, so loading costs one
        // Html.fromHtml call per row.
        cursor = query(db, "texts", new String[]{"textId", "title", "htmlString"});
        texts.clear();
        iCol =
                cursor.getColumnIndex("textId");
        int idx_textId = iCol;
        iCol = cursor.getColumnIndex("title");
        int idx_textTitle = iCol;
        iCol = cursor.getColumnIndex("htmlString");
        int idx_textString = iCol;
        if (cursor.moveToFirst()) {
            do {
                textId = cursor.getInt(idx_textId);
                textTitle = cursor.getString(idx_textTitle);
                htmlString = cursor.getString(idx_textString);
                texts.put(textId, new StyleText(textId, textTitle, htmlString));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }


    /**
     * Unfiltered, unordered query of the given columns across the whole table.
     */
    private Cursor query(SQLiteDatabase db, String table, String[] cols) {
        return db.query(table, cols, null, null, null, null, null);
    }

    /**
     * Replaces the stored style: all four tables are dropped and recreated from StyleSchema, then
     * every map entry becomes one inserted row. It opens no transaction itself, and the elapsed
     * time is logged at the end.
     */
    public void save(SQLiteDatabase db) {
        int tt = ElapsedTimer.startTimer();
        // Dropping first discards both the old rows and any old schema, so ids no longer in the
        // maps leave no stale rows behind.
        db.execSQL("DROP TABLE IF EXISTS colours");
        db.execSQL("DROP TABLE IF EXISTS texts");
        db.execSQL("DROP TABLE IF EXISTS fonts");
        db.execSQL("DROP TABLE IF EXISTS imagePaths");
        db.execSQL(StyleSchema.ColoursTable.createTableSql);
        db.execSQL(StyleSchema.TextsTable.createTableSql);
        db.execSQL(StyleSchema.FontsTable.createTableSql);
        db.execSQL(StyleSchema.ImagePathsTable.createTableSql);
        for (int i = 0, len = colours.size(); i < len; i++) {
            Colour colour = colours.valueAt(i);
            ContentValues values = new ContentValues();
            values.put("colourId", colour.id);
            values.put("colourValue", colour.value);
            db.insert("colours", null, values);
        }

        for (int i = 0, len = imagePaths.size(); i < len; i++) {
            // The id comes from keyAt because the stored value is a bare string that does not
            // carry its own id.
            int id = imagePaths.keyAt(i);
            String path = imagePaths.valueAt(i);
            ContentValues values = new ContentValues();
            values.put("imageId", id);
            values.put("path", path);
            db.insert("imagePaths", null, values);
        }

        for (int i = 0, len = fonts.size(); i < len; i++) {
            FontSetting setting = fonts.valueAt(i);
            ContentValues values = new ContentValues();
            values.put("settingId", setting.settingId);
            values.put("value", setting.value);
            db.insert("fonts", null, values);
        }

        for (int i = 0, len = texts.size(); i < len; i++) {
            StyleText text = texts.valueAt(i);
            ContentValues values = new ContentValues();
            values.put("textId", text.id);
            values.put("title", text.title);
            values.put("htmlString", text.htmlString);
            db.insert("texts", null, values);
        }


        ElapsedTimer.logElapsed(tt, "DB update done in");
    }

    /**
     * Rebuilds all four maps from a server response. Each map is cleared even when its section is
     * null or empty, so a missing section leaves that part of the style empty.
     */
    public void applyStyle(UCAppStyleGet.Result style, AppConfig config) {
        colours.clear();
        if (style.colours != null && style.colours.length > 0) {
            for (UCAppStyleGet.JColour colour : style.colours) {
                // Components are packed with Color.argb; for example alpha 255, red 255, green 0
                // and blue 0 give 0xFFFF0000, opaque red.
                colours.put(colour.colour_id,
                        new Colour(colour.colour_id, Color.argb(colour.alpha, colour.red, colour.green, colour.blue)));
            }
        }
        texts.clear();
        if (style.texts != null && style.texts.length > 0) {
            for (UCAppStyleGet.JText text : style.texts) {
                texts.put(text.text_id, new StyleText(text.text_id, text.title, text.contentHTMLString));
            }
        }

        fonts.clear();
        if (style.settings != null && style.settings.length > 0) {
            for (UCAppStyleGet.JSetting setting : style.settings) {
                fonts.put(setting.setting_id, new FontSetting(setting.setting_id, setting.string_value));
            }
        }

        imagePaths.clear();
        // Image URLs need both the per-scale path list and the image list; if either is null or
        // empty, no image URLs are stored at all.
        if (style.imagePaths != null && style.imagePaths.length > 0
                && style.images != null && style.images.length > 0) {
            // Keys are the scale values; the URL lookup below uses the matched scale, one of 1,
            // 1.5, 2 or 3, and a later path with the same scale overwrites an earlier one.
            Map<Double, String> pathMap = new HashMap<>(style.imagePaths.length);
            for (UCAppStyleGet.JImagePath path : style.imagePaths) {
                pathMap.put(path.scale, path.path);
            }
            // Every image's search starts from the device's density scale.
            double targetScale = config.screenDensity;

            String imageServer = config.getBaseUrl();
            for (UCAppStyleGet.JImage image : style.images) {
                double densityScale = targetScale;
                boolean mdpi1_0x = image.mdpi_1x_available == 1;
                boolean hdpi1_5x = image.hdpi_1_5x_available == 1;
                boolean xhdpi2_0x = image.xhdpi_2x_available == 1;
                boolean xxhdpi3_0x = image.xxhdpi_3x_available == 1;
                // returnSmall stays true while the search climbs towards larger scales and turns
                // false once 3x is found missing, after which the search walks downward.
                boolean returnSmall = true;
                boolean matched = false;
                // Walk up through larger scales first, then back down, until an available one is found
                while (true) {
                    // Example: starting at 1.5 with only a 1x image, the search tries 1.5, 2 and
                    // 3, turns at 3, then tries 2 and 1.5 again before matching at 1.
                    if (densityScale == 1) {
                        if (mdpi1_0x) {
                            matched = true;
                            break;
                        } else {
                            // Reaching 1x on the way down with no 1x image ends the search
                            // unmatched, since every scale has by then been tried.
                            if (returnSmall) densityScale = 1.5;
                            else break;
                        }
                    } else if (densityScale == 1.5) {
                        if (hdpi1_5x) {
                            matched = true;
                            break;
                        } else {
                            if (returnSmall) densityScale = 2;
                            else densityScale = 1;

                        }
                    } else if (densityScale == 2) {
                        if (xhdpi2_0x) {
                            matched = true;
                            break;
                        } else {
                            if (returnSmall) densityScale = 3;
                            else densityScale = 1.5;
                        }
                    } else if (densityScale == 3) {
                        if (xxhdpi3_0x) {
                            matched = true;
                            break;
                        } else {
                            // 3x is the largest scale, so a miss here turns the search downward
                            // for the rest of this image.
                            returnSmall = false;
                            densityScale = 2;
                        }
                    }
                }

                // The URL is getBaseUrl() followed by the matched scale's path, '/', and the
                // filename. Unmatched images get no entry.
                if (matched) {
                    // A later image with the same image_id replaces the URL stored for an earlier
                    // one.
                    imagePaths.put(image.image_id,
                            imageServer + pathMap.get(densityScale) + '/' + image.filename);
                } else {
                    // Only this image is skipped; the remaining images still get their URLs.
                    timber.log.Timber.w("no image scaling available for image: %s", image.filename);
                }
            }
        }
    }
}
