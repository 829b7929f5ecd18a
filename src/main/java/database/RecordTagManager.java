/*
 * Reads and writes the per-recording tag rows in recordtagtbl through one shared manager. Every
 * public query or update calls openDatabase first and closeDatabase in a finally block.
 * openDatabase connects only when the open count goes from 0 to 1, and closeDatabase closes only
 * when the count returns to 0, so overlapping callers share one connection. Failures are caught
 * and printed, and each method then returns a fallback value (0, -1, false or an empty list)
 * rather than throwing. Tags of a recording are matched by recordId, and single tags by recordId
 * plus playPosition.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.entity.RecordTag;
import com.lb.library.CloseUtil;
import com.lb.library.ContextHolder;
import com.lb.library.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RecordTagManager {

    /**
     * Connection shared by all callers while openCount is above 0; it is replaced on each 0-to-1
     * open.
     */
    private SQLiteDatabase database;
    private DatabaseHelper helper;
    private static RecordTagManager instance;
    // 数据库引用计数
    private AtomicInteger openCount = new AtomicInteger();

    private RecordTagManager() {
        // Building the helper does not open the database; that waits for openDatabase.
        helper = new DatabaseHelper(ContextHolder.getInstance().getContext());
    }

    private RecordTag cursorToTag(Cursor cursor) {
        RecordTag tag = new RecordTag();
        // Columns are looked up by name, so the cursor must include every recordtagtbl column, as
        // the select * queries do.
        tag.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        tag.setRecordId(cursor.getLong(cursor.getColumnIndex("recordId")));
        tag.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        tag.setPlayPosition(cursor.getLong(cursor.getColumnIndex("playPosition")));
        tag.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        return tag;
    }

    private ContentValues tagToValues(RecordTag tag){
        ContentValues values = new ContentValues();
        // _id is left out, so SQLite assigns the integer primary key on insert.
        values.put("recordId",tag.getRecordId());
        // String.valueOf turns a null title into the text "null", so the not-null title column
        // never receives a null.
        values.put("title",String.valueOf(tag.getTitle()));
        values.put("playPosition",tag.getPlayPosition());
        values.put("date",tag.getDate());
        return values;
    }

    public static RecordTagManager getInstance() {
        // The whole check runs under the class lock, so concurrent first calls create only one
        // manager.
        synchronized (RecordTagManager.class) {
            if (null == instance) {
                instance = new RecordTagManager();
            }
            return instance;
        }
    }

    public int deleteTag(RecordTag tag){
        int deleteCount = 0;
        try{
            // Deletes every tag of the record at exactly that playPosition, so duplicates at one
            // position go together; the result is the row count, or 0 after an exception.
            deleteCount = openDatabase().delete("recordtagtbl","playPosition = ? and  recordId=?"
                    ,new String[]{String.valueOf(tag.getPlayPosition()),String.valueOf(tag.getRecordId())});
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeDatabase();
        }
        return deleteCount;
    }

    public int updateTagTitle(String tagName, long recordId, long playPosition){
        // -1 marks a failure, distinct from 0 rows matched.
        int result = -1;

        ContentValues values = new ContentValues();
        values.put("title", tagName);

        SQLiteDatabase database = null;
        try {
            database = openDatabase();
            database.beginTransaction();
            result = database.update("recordtagtbl", values,
                    "playPosition = ? and  recordId=?"
                    ,new String[]{String.valueOf(playPosition),String.valueOf(recordId)});
            // Reached only if update did not throw; otherwise the transaction is not marked
            // successful.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The transaction is ended before closeDatabase, which may close the connection once
            // the count reaches 0.
            CloseUtil.endTransaction(database);
            closeDatabase();
        }
        return result;
    }

    public long insertTag(RecordTag tag , long recordId){
        // Stays 0 if an exception was thrown, while SQLiteDatabase.insert itself returns -1 when
        // the insert fails.
        long id = 0;
        try {
            SQLiteDatabase database = openDatabase();
            // Changes the caller's tag so it carries the recordId that is written.
            tag.setRecordId(recordId);
            id = database.insert("recordtagtbl",null,tagToValues(tag));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return id;
    }

    /**
     * 获取录音的所有标签
     */
    public List<RecordTag> getTags(long recordId) {
        List<RecordTag> tagList = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = openDatabase().rawQuery("select * from recordtagtbl where recordId = ? ",
                    new String[]{String.valueOf(recordId)});
            // No rows and failures both leave an empty list, never null.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    tagList.add(cursorToTag(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before the open count is released.
            CloseUtil.closeCursor(cursor);
            closeDatabase();
        }
        return tagList;
    }

    synchronized public void closeDatabase() {
        // Only the call that brings the count back to 0 closes the connection; earlier calls just
        // decrement.
        if (openCount.decrementAndGet() == 0) {
            try {
                if (database != null) {
                    database.close();
                }
            } catch (Exception e) {
                if (Logger.debug) {
                    Log.e("DBManager", e.getMessage());
                }
            }
        }
    }

    public boolean deleteTagsOfRecord(Record record) {
        SQLiteDatabase database = null;
        try {
            database = openDatabase();
            database.beginTransaction();
            database.delete("recordtagtbl", "recordId = ?", new String[]{String.valueOf(record.getId())});
            database.setTransactionSuccessful();
            // Returning here still runs finally, which ends the transaction and releases the
            // count.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtil.endTransaction(database);
            closeDatabase();
        }
        return false;
    }


    public boolean deleteTagsOfRecords(List<Record> recordList) {
        SQLiteDatabase database = null;
        try {
            database = openDatabase();
            database.beginTransaction();
            // All deletes share one transaction. An empty list still returns true, and a null list
            // throws inside the try and returns false.
            for (Record record : recordList) {
                database.delete("recordtagtbl", "recordId = ?", new String[]{String.valueOf(record.getId())});
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtil.endTransaction(database);
            closeDatabase();
        }
        return false;
    }

    public boolean insertTags(List<RecordTag> tags, long recordId) {
        SQLiteDatabase database = null;
        try {
            database = openDatabase();
            database.beginTransaction();
            for (RecordTag tag : tags) {
                // Each tag's recordId is overwritten before insert. An exception skips
                // setTransactionSuccessful, so none of the batch is marked for commit.
                tag.setRecordId(recordId);
                database.insert("recordtagtbl", null, tagToValues(tag));
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtil.endTransaction(database);
            closeDatabase();
        }
        return false;
    }

    /**
     * 获取录音的所有标签
     */
    public List<RecordTag> getRecordTags(Record record) {
        List<RecordTag> tagList = new ArrayList<>();
        // A null record returns an empty list without opening the database.
        if (record != null) {
            Cursor cursor = null;
            try {
                cursor = openDatabase().rawQuery("select * from recordtagtbl where recordId = ? ",
                        new String[]{String.valueOf(record.getId())});
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        tagList.add(cursorToTag(cursor));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CloseUtil.closeCursor(cursor);
                closeDatabase();
            }
        }
        return tagList;
    }

    synchronized public SQLiteDatabase openDatabase() {
        // Only the first opener connects; later callers reuse the stored connection.
        if (openCount.incrementAndGet() == 1) {
            try {
                // If opening for writing throws, the catch falls back to getReadableDatabase,
                // which may give a read-only connection; writes then fail inside the callers' try
                // blocks and return their fallbacks.
                database = helper.getWritableDatabase();
            } catch (Exception e) {
                // 如果打不开，就以只读的方式打开
                database = helper.getReadableDatabase();
            }
        }
        return database;
    }
}
