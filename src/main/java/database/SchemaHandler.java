/*
 * Abstract base for table setup: subclasses create tables and migrate between versions, and
 * DatabaseHelper forwards onCreate and onUpgrade to them.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class SchemaHandler {
    protected Context context;

    public SchemaHandler(Context context){
        this.context = context;
    }

    /**
     * 创建表结构
     */
    public abstract void createTables(SQLiteDatabase db);

    /**
     * 版本升级，更新表结构
     */
    public abstract void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);
}
