/*
 * Background job that finishes a recording. It renames the temporary file to the path built from
 * the title and format, then registers that file in the media store and attaches tags, as
 * InsertRecordTask does, but with the size read from the renamed file. Success posts
 * NotifySaveSuccess with the built Record to the UI thread; any failure posts NotifySaveFail and
 * then calls the optional callback's onDone on the worker thread.
 */
package com.prisario.voicerecorder.utils;

import android.content.Context;

import com.prisario.voicerecorder.activity.base.MyApplication;
import com.prisario.voicerecorder.entity.Record;

import callback.NameCallback;
import database.RecordTagManager;
import com.lb.library.FileUtil;
import com.lb.library.UiThreadExecutor;

import java.io.File;
import java.util.Date;
import java.util.List;

final class RecordFinalizeTask implements Runnable {
    final String title;
    final int format;
    final String tempPath;
    final long duration;
    final List tags;
    final Context context;
    final NameCallback callback;

    RecordFinalizeTask(String title, int format, String tempPath, long duration, List tags, Context context, NameCallback callback) {
        this.title = title;
        this.format = format;
        this.tempPath = tempPath;
        this.duration = duration;
        this.tags = tags;
        this.context = context;
        this.callback = callback;
    }

    public void run() {
        try {
            // Format 1 gives .aac, 2 gives .wav and any other value .mp3, so the title "memo" with
            // format 2 becomes filesDir + "memo.wav".
            String path = FileUtil.prepareFilePath(RecordUtils.buildRecordPath(this.title, this.format));
            File tempFile = new File(this.tempPath);
            File newFile = new File(path);
            // renameTo reports failure by returning false rather than throwing, so the failure is
            // turned into an exception here. Nothing is written to the media store in that case.
            if (!tempFile.renameTo(newFile)) {
                throw new IllegalStateException();
            }
            Record record = new Record();
            record.setTitle(this.title);
            record.setPath(newFile.getAbsolutePath());
            record.setSize(newFile.length());
            record.setDuration(this.duration);
            record.setPlayPosition(0);
            record.setRingtone(false);
            record.setDate(new Date().getTime());
            long id = RecordUtils.insertRecord(MyApplication.appContext, record);
            if (id == -1) {
                throw new IllegalStateException("\u63d2\u5165\u5f55\u97f3\u5931\u8d25");
            } else if (this.tags != null && !this.tags.isEmpty() && !RecordTagManager.getInstance().insertTags(this.tags, id)) {
                throw new IllegalStateException("\u63d2\u5165\u5f55\u97f3tag\u5931\u8d25");
            } else {
                UiThreadExecutor.getInstance().post(new NotifySaveSuccess(this, record));
            }
        } catch (Exception e) {
            UiThreadExecutor.getInstance().post(new NotifySaveFail(this));
            if (this.callback != null) {
                this.callback.onDone();
            }
        }
    }
}
