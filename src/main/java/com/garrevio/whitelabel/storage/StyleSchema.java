/*
 * Holds the CREATE TABLE statements for the style database, one nested class per table, each keyed
 * by an integer primary key.
 */
package com.garrevio.whitelabel.storage;

public final class StyleSchema {

    public static abstract class ColoursTable {

        /**
         * Example: the format gives "CREATE TABLE colours (colourId INTEGER PRIMARY KEY,
         * colourValue INTEGER)"; in SQLite an INTEGER PRIMARY KEY column is the row id.
         */
        public static final String createTableSql = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s INTEGER)", "colours", "colourId", "colourValue");
    }

    public static abstract class TextsTable {

        public static final String createTableSql = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT)", "texts", "textId", "title", "htmlString");
    }

    public static abstract class FontsTable {

        public static final String createTableSql = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s TEXT)", "fonts", "settingId", "value");
    }

    public static abstract class ImagePathsTable {

        public static final String createTableSql = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s TEXT)", "imagePaths", "imageId", "path");
    }
}
