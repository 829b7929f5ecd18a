/*
 * Creates the two tables. recordtbl holds one row per recording with title, path, size, duration,
 * play position, isRingtone and date. recordtagtbl holds tags that point at a recording through
 * recordId, each with its own title, position and date. "if not exists" lets createTables run on
 * an existing database without error.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseSchema extends SchemaHandler {

    public DatabaseSchema(Context context) {
        super(context);
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        db.execSQL("create table if not exists recordtbl ("
                + "_id integer primary key ,"
                + "title text not null ,"
                + "path text not null ,"
                + "size long not null,"
                + "duration long not null ,"
                + "playPosition long default 0 ,"
                + "isRingtone integer default 0,"
                + "date long not null)"
        );
        // recordId has no foreign-key constraint, so deleting a recording row leaves its tags in
        // place; RecordTagManager removes them by recordId.
        db.execSQL("create table if not exists recordtagtbl ("
                + "_id integer primary key ,"
                + "recordId integer not null ,"
                + "title text not null ,"
                + "playPosition long default 0 ,"
                + "date long not null)"
        );
    }

    @Override
    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
