/*
 * Opens or creates appwall_gift.db at schema version 2. A new database gets the full table. A
 * database at version 1 gets only the type column added, and its existing rows keep a null type.
 */
package com.prisario.appwall.game;

import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The gift database: one row per promoted app, keyed by its package. Version 2 added the type. */
class GiftDbHelper extends SQLiteOpenHelper {

    GiftDbHelper(ContextWrapper context) {
        super(context, "appwall_gift.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // package is UNIQUE, which matches GiftEntity equality by package; the mappers find rows
        // through it with "package = ?".
        db.execSQL("CREATE TABLE gift (_id INTEGER PRIMARY KEY AUTOINCREMENT, _index INTEGER DEFAULT 0,"
                + " package TEXT UNIQUE, title TEXT, details TEXT, icon TEXT, poster TEXT, url TEXT,"
                + " version TEXT, type TEXT, clicked INTEGER DEFAULT 0, submitted INTEGER DEFAULT 0,"
                + " updated INTEGER DEFAULT 0, r_count INTEGER DEFAULT 0, d_count INTEGER DEFAULT 0,"
                + " l_count INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step runs only for databases older than that step, so further steps can be added as
        // more ordered if-blocks.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE gift ADD COLUMN type TEXT");
        }
    }
}
