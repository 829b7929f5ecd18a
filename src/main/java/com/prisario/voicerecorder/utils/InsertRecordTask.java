/*
 * Background job that registers an audio file already at its final path. It builds a Record with
 * play position zero, not a ringtone and the current time, inserts it into the media store through
 * RecordUtils.insertRecord, then attaches any tags to the returned id. On success a
 * SaveSuccessNotifier is posted to the UI thread and the optional callback runs on the worker
 * thread; any exception, including the two thrown for a failed insert or tag write, posts a
 * save-failed toast instead.
 */
package com.prisario.voicerecorder.utils;

import android.content.Context;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.MyApplication;
import com.prisario.voicerecorder.entity.Record;

import callback.ActionCallback;
import database.RecordTagManager;
import com.lb.library.ToastUtil;
import com.lb.library.UiThreadExecutor;

import java.util.Date;
import java.util.List;

final class InsertRecordTask implements Runnable {
    final String title;
    final String path;
    final long size;
    final long duration;
    final List tags;
    final Context context;
    final ActionCallback callback;

    InsertRecordTask(String title, String path, long size, long duration, List tags, Context context, ActionCallback callback) {
        this.title = title;
        this.path = path;
        this.size = size;
        this.duration = duration;
        this.tags = tags;
        this.context = context;
        this.callback = callback;
    }

    public void run() {
        try {
            Record record = new Record();
            record.setTitle(this.title);
            record.setPath(this.path);
            record.setSize(this.size);
            record.setDuration(this.duration);
            record.setPlayPosition(0);
            record.setRingtone(false);
            // Creation time in epoch milliseconds. insertRecord then re-reads the row, and the
            // Record it caches takes its date from the file's last-modified time instead.
            record.setDate(new Date().getTime());
            long id = RecordUtils.insertRecord(MyApplication.appContext, record);
            // Either failure ends in the catch below, which shows the save-failed toast. The
            // callback, which reports a saved file, is not invoked.
            if (id == -1) {
                throw new IllegalStateException("\u63d2\u5165\u5f55\u97f3\u5931\u8d25");
            } else if (this.tags != null && !this.tags.isEmpty() && !RecordTagManager.getInstance().insertTags(this.tags, id)) {
                throw new IllegalStateException("\u63d2\u5165\u5f55\u97f3tag\u5931\u8d25");
            } else {
                UiThreadExecutor.getInstance().post(new SaveSuccessNotifier(this));
                if (this.callback != null) {
                    // Runs on the executor thread, not the UI thread, and may run before the
                    // posted success toast appears.
                    this.callback.onAction();
                }
            }
        } catch (Exception e) {
            UiThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, R.string.save_record_fail);
                }
            });
        }
    }
}
