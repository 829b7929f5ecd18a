/*
 * Shares one SQLiteDatabase among callers by reference count. The first acquire opens it through
 * the helper, and the release that brings the count back to zero closes it. Both methods hold the
 * same lock, so every acquire must be paired with one release for the database to close.
 */
package com.lb.library.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lb.library.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * db包装器的代理类，按引用计数共享同一个db对象，最后一次释放时关闭。
 */
public class DatabaseHolder {

	private final SQLiteOpenHelper helper;

	private SQLiteDatabase database;

	/**
	 * Number of acquire calls not yet matched by a release.
	 */
	private AtomicInteger refCount = new AtomicInteger(0);

	private final Object lock = new Object();

	public DatabaseHolder(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	public void release() {
		synchronized (lock) {
			int count = refCount.decrementAndGet();
			if (count == 0) {
				try {
					if (database != null) {
						database.close();
					}
				} catch (Exception e) {
					Logger.error("DatabaseProxy", e);
				}
			}
		}
	}

	public SQLiteDatabase acquire() {
		synchronized (lock) {
			int count = refCount.incrementAndGet();
			// Only the first reference opens the database; later callers get the same instance. If
			// opening for writing throws, a read-only open is tried instead.
			if (count == 1) {
				try {
					database = helper.getWritableDatabase();
				} catch (Exception e) {
					database = helper.getReadableDatabase();
				}
			}
			return database;
		}
	}
}
