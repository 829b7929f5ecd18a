/*
 * Closes cursors and databases only when they are non-null and still open, and ends a transaction
 * without letting its exception escape.
 */
package com.lb.library;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CloseUtil {

	public static void close(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	public static void close(Cursor cursor, SQLiteDatabase db) {
		// The cursor is closed before its database.
		close(cursor);
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	public static void closeCursor(Cursor cursor) {
		close(cursor);
	}

	public static void endTransaction(SQLiteDatabase db) {
		if (db != null) {
			try {
				// Any exception from endTransaction is logged and swallowed, so the cleanup that
				// follows still runs.
				db.endTransaction();
			} catch (Exception e) {
				Logger.error("CloseUtil", e);
			}
		}
	}
}
