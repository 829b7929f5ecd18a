/*
 * Opens voice_record.db at schema version 1 and hands table creation and upgrades to the
 * SchemaHandler built by createSchema. SQLiteOpenHelper calls onCreate when the file is first
 * created and onUpgrade when the stored version is lower.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private SchemaHandler schema;

    public DatabaseHelper(Context context) {
        super(context, "voice_record.db", null, 1);
        schema = createSchema(context,1);
    }

    public static SchemaHandler createSchema(Context context, int version) {
        // Any version above 1 is rejected; 1 and all lower values get DatabaseSchema.
        if (version > 1) {
            throw new IllegalArgumentException("illegal DB verstion!");
        }
        return new DatabaseSchema(context);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        schema.createTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        schema.upgradeTables(sqLiteDatabase, oldVersion, newVersion);
    }

}
