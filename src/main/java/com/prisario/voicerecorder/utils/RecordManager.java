/*
 * Holds the app's in-memory list of recordings as a lazily created singleton. load fills the list
 * on a background AsyncTask. add, rename, remove and delete edit the list in place. Every edit,
 * and every completed load, calls onRecordListChanged on each non-null listener from the shared
 * ListenerBroadcaster list.
 */
package com.prisario.voicerecorder.utils;

import android.content.Context;
import android.os.AsyncTask;

import app.audio.control.ListenerBroadcaster;
import com.prisario.voicerecorder.activity.base.RecordPlaybackListener;
import com.prisario.voicerecorder.entity.Record;

import java.util.ArrayList;
import java.util.List;

public class RecordManager {
    /**
     * volatile pairs with the double-checked locking in getInstance, so other threads see a fully
     * built instance.
     */
    private static volatile RecordManager instance;
    /**
     * This is the broadcaster's list reference taken when the manager is built, so later
     * registrations there are seen here too.
     */
    List<RecordPlaybackListener> listeners = ListenerBroadcaster.getInstance().getListeners();
    private List<Record> records = new ArrayList<>();
    private Context context;
    /**
     * Set true by load and false in onPostExecute, after the new list is installed and listeners
     * are told.
     */
    private boolean loading;

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * Linear scan by id; returns null when no record matches.
     */
    public Record findById(long id) {
        for (Record record : records) {
            if (id == record.getId()) {
                return record;
            }
        }
        return null;
    }

    public List<Record> getRecords() {
        return records;
    }

    /**
     * The context is stored because LoadRecordsTask reads it later on its worker thread.
     */
    public void load(Context context) {
        loading = true;
        this.context = context;
        new LoadRecordsTask().execute();
    }

    public void add(Record record) {
        // Duplicates are judged by the list's contains, that is by Record equality, not by id.
        if (record == null || records.contains(record)) {
            return;
        }
        records.add(record);
        for (RecordPlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onRecordListChanged();
            }
        }
    }

    /**
     * Only the first record with a matching id is retitled. Listeners are notified even when
     * nothing matched.
     */
    public void rename(Record record, String title) {
        if (record == null) {
            return;
        }
        for (Record r : records) {
            if (r != null && r.getId() == record.getId()) {
                r.setTitle(title);
                break;
            }
        }
        for (RecordPlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onRecordListChanged();
            }
        }
    }

    /**
     * Walks the list by index and removes each entry whose id matches any record in recordz. Null
     * entries are skipped.
     */
    public void remove(List<Record> recordz) {
        int size = records.size();
        for (int i = 0; i < records.size(); ++i) {
            Record record = records.get(i);
            if (record == null) {
                continue;
            }
            for (Record r : recordz) {
                if (record.getId() == r.getId()) {
                    records.remove(i);
                    // Stepping i back makes the element that shifted into slot i get examined
                    // next.
                    --i;
                    // The inner loop stops once the list has shrunk by recordz.size(). For
                    // example, 5 records with 2 targets stops at 3 remaining.
                    if (records.size() == size - recordz.size()) {
                        break;
                    }
                }
            }
        }
        for (RecordPlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onRecordListChanged();
            }
        }
    }

    /**
     * title must be non-null, because equals is called on it. Null entries are skipped.
     */
    public boolean containsTitle(String title) {
        for (Record r : records) {
            if (r != null && title.equals(r.getTitle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first entry with the same id. record must be non-null.
     */
    public void delete(Record record) {
        for (int i = 0; i < records.size(); ++i) {
            Record r = records.get(i);
            if (r != null && r.getId() == record.getId()) {
                records.remove(i);
                break;
            }
        }
        for (RecordPlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onRecordListChanged();
            }
        }
    }

    /**
     * Loads records off the main thread, then installs them and notifies listeners back on the UI
     * thread.
     */
    private class LoadRecordsTask extends AsyncTask<String, String, List<Record>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<Record> doInBackground(String... params) {
            // Uses the context saved by load.
            return RecordUtils.queryAllRecords(context);
        }

        @Override
        protected void onPostExecute(List<Record> recordsNew) {
            // Clearing and refilling keeps the same list object, so lists obtained earlier from
            // getRecords see the new contents.
            records.clear();
            records.addAll(recordsNew);
            for (RecordPlaybackListener listener : listeners) {
                if (listener != null) {
                    listener.onRecordListChanged();
                }
            }
            loading = false;
        }
    }
}
