/*
 * Finishes a single-record deletion that was started with a file scan. When the scan reports
 * through onDenied, the record is dropped from the in-memory RecordManager and its tags are
 * removed, with a toast on the app context.
 */
package com.prisario.voicerecorder.utils;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.MyApplication;
import com.prisario.voicerecorder.entity.Record;

import app.file.permission.ScanCallback;
import database.RecordTagManager;
import com.lb.library.ToastUtil;

import java.util.List;

final class DeleteRecordCallback extends ScanCallback {
    final Record record;

    DeleteRecordCallback(Record record) {
        this.record = record;
    }

    @Override
    public void onDenied(List<String> files, List<String> folders) {
        super.onDenied(files, folders);
        // A null or empty file list ends with the error toast and leaves the record and its tags
        // untouched.
        if (files == null || files.size() <= 0) {
            ToastUtil.showText(MyApplication.appContext, MyApplication.appContext.getResources().getString(R.string.error_delete));
            return;
        }
        ToastUtil.showText(MyApplication.appContext, MyApplication.appContext.getResources().getString(R.string.success_delete));
        RecordManager.getInstance().delete(this.record);
        RecordTagManager.getInstance().deleteTagsOfRecord(this.record);
    }
}
