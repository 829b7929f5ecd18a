/*
 * Owns a single database holder over GiftDbHelper and runs every gift table read and write through
 * it. Each method acquires the database and releases it in finally, so each acquire is paired with
 * a release. queryGifts reads one version's gifts in _index order, renumbers them and adds install
 * and image-cache state. updateGift writes the columns a mapper chooses. saveGifts upserts a list
 * by package name inside one transaction. Exceptions are logged, not thrown.
 */
package com.prisario.appwall.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.gift.GiftDbLock;
import com.prisario.appwall.util.GiftContentUtil;
import com.prisario.appwall.util.GiftStateUtil;
import com.lb.library.ContextHolder;
import com.lb.library.CloseUtil;
import com.lb.library.ContentMapper;
import com.lb.library.FileUtil;
import com.lb.library.Logger;
import com.lb.library.database.DatabaseHolder;

import java.util.ArrayList;
import java.util.List;

public class GiftDbManager {

	private static volatile GiftDbManager sInstance;
	private DatabaseHolder holder;

	/**
	 * Double-checked locking: the volatile field makes a finished instance visible to other
	 * threads. The lock is the GiftDbLock class object.
	 */
	public static GiftDbManager getInstance() {
		if (sInstance == null) {
			synchronized (GiftDbLock.class) {
				if (sInstance == null) {
					sInstance = new GiftDbManager();
				}
			}
		}
		return sInstance;
	}

	private GiftDbManager() {
		holder = new DatabaseHolder(new GiftDbHelper(ContextHolder.getInstance().getContext()));
	}

	/**
	 * Only the type column is checked for absence; every other column read here must exist in the
	 * table. The _index read here is replaced by queryGifts.
	 */
	private GiftEntity parseGift(Cursor c) {
		GiftEntity gift = new GiftEntity();
		gift.setIndex(c.getInt(c.getColumnIndex("_index")));
		gift.setPackageName(c.getString(c.getColumnIndex("package")));
		gift.setTitle(c.getString(c.getColumnIndex("title")));
		gift.setDetails(c.getString(c.getColumnIndex("details")));
		gift.setIcon(c.getString(c.getColumnIndex("icon")));
		gift.setPoster(c.getString(c.getColumnIndex("poster")));
		gift.setUrl(c.getString(c.getColumnIndex("url")));
		gift.setVersion(c.getString(c.getColumnIndex("version")));
		gift.setClicked(c.getInt(c.getColumnIndex("clicked")) != 0);
		gift.setSubmitted(c.getInt(c.getColumnIndex("submitted")) != 0);
		gift.setRateCount(c.getInt(c.getColumnIndex("r_count")));
		gift.setDownloadCount(c.getInt(c.getColumnIndex("d_count")));
		gift.setLikeCount(c.getInt(c.getColumnIndex("l_count")));
		// older tables may not have the type column
		int typeIndex = c.getColumnIndex("type");
		if (typeIndex != -1) {
			gift.setType(c.getString(typeIndex));
		}
		return gift;
	}

	public List<GiftEntity> queryGifts(Context context, String version) {
		List<GiftEntity> list = new ArrayList<>();
		Cursor c = null;
		try {
			c = holder.acquire().rawQuery("select * from gift where version = ? order by _index asc",
					new String[] { version });
			if (c != null) {
				// Gifts are renumbered by position. Stored _index values 3, 7 and 9 become 0, 1
				// and 2, so the grid split and the badge rule depend on order alone.
				int index = 0;
				while (c.moveToNext()) {
					GiftEntity gift = parseGift(c);
					gift.setIndex(index);
					gift.setInstalled(GiftContentUtil.isInstalled(context, gift.getPackageName()));
					// The icon counts as ready only when its cached file exists.
					gift.setIconReady(FileUtil.exists(GiftStateUtil.getCachePath(gift.getIcon())));
					// A null poster is not ready and skips the file check.
					gift.setPosterReady(gift.getPoster() != null
							&& FileUtil.exists(GiftStateUtil.getCachePath(gift.getPoster())));
					index++;
					list.add(gift);
				}
			}
		} catch (Exception e) {
			// After an error the method still returns the gifts parsed so far, which may be an
			// empty list.
			Logger.error("GiftDBManager", e);
		} finally {
			CloseUtil.close(c);
			holder.release();
		}
		return list;
	}

	/**
	 * The mapper supplies the table, the values and the where clause, so this method writes
	 * whatever columns the mapper fills.
	 */
	public void updateGift(GiftEntity gift, ContentMapper<GiftEntity> helper) {
		try {
			SQLiteDatabase db = holder.acquire();
			ContentValues values = new ContentValues();
			helper.fillValues(values, gift);
			db.update(helper.getTableName(), values, helper.getWhereClause(gift), helper.getWhereArgs(gift));
		} catch (Exception e) {
			Logger.error("GiftDBManager", e);
		} finally {
			holder.release();
		}
	}

	public void saveGifts(List<GiftEntity> gifts, boolean saveState) {
		SQLiteDatabase db = null;
		try {
			db = holder.acquire();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			for (GiftEntity gift : gifts) {
				// The values are reused for every gift. Clearing them keeps the package column put
				// in by a previous insert from carrying into the next update.
				values.clear();
				values.put("_index", gift.getIndex());
				values.put("title", gift.getTitle());
				values.put("details", gift.getDetails());
				values.put("icon", gift.getIcon());
				values.put("poster", gift.getPoster());
				values.put("url", gift.getUrl());
				values.put("version", gift.getVersion());
				values.put("type", gift.getType());
				// Without saveState, updates leave the stored clicked, submitted and count columns
				// unchanged.
				if (saveState) {
					values.put("clicked", gift.isClicked() ? 1 : 0);
					values.put("submitted", gift.isSubmitted() ? 1 : 0);
					values.put("r_count", gift.getRateCount());
					values.put("d_count", gift.getDownloadCount());
					values.put("l_count", gift.getLikeCount());
				}

				// update the existing row, insert when the package is not stored yet
				if (db.update("gift", values, "package=?",
						new String[] { gift.getPackageName() }) <= 0) {
					// The package is added only for the insert, since the update matches rows on
					// it.
					values.put("package", gift.getPackageName());
					db.insert("gift", null, values);
				}
			}
			// This line is reached only if every gift was written without an exception.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error("GiftDBManager", e);
		} finally {
			// The transaction ends before the holder is released.
			CloseUtil.endTransaction(db);
			holder.release();
		}
	}
}
