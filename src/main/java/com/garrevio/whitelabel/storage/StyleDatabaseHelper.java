/*
 * Opens the local SQLite database that stores style settings and, the first time the file is
 * created, builds its four tables from the SQL in StyleSchema.
 */
package com.garrevio.whitelabel.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrevio.whitelabel.WhitelabelApp;

public final class StyleDatabaseHelper extends SQLiteOpenHelper {

    public StyleDatabaseHelper(WhitelabelApp app) {
        // SQLiteOpenHelper compares the version 1 here with the stored one to decide whether
        // onCreate or onUpgrade runs.
        super(app, "style.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(StyleSchema.ColoursTable.createTableSql);
        database.execSQL(StyleSchema.TextsTable.createTableSql);
        database.execSQL(StyleSchema.FontsTable.createTableSql);
        database.execSQL(StyleSchema.ImagePathsTable.createTableSql);
    }

    /**
     * An existing database at an older version is left as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }
}
