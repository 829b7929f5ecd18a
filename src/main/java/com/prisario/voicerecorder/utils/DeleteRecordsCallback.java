/*
 * Finishes a bulk deletion. Each failed item is logged, and onDenied removes the whole list from
 * RecordManager and deletes its tags, whatever the two lists passed in hold.
 */
package com.prisario.voicerecorder.utils;

import app.file.model.ScanItem;
import app.file.permission.ScanCallback;
import database.RecordTagManager;
import com.lb.library.Logger;

import java.util.List;

final class DeleteRecordsCallback extends ScanCallback {
    final List records;

    DeleteRecordsCallback(List records) {
        this.records = records;
    }

    @Override
    public void onItemResult(int id, ScanItem item, boolean result) {
        super.onItemResult(id, item, result);
        // Failures are only logged; nothing is shown to the user here.
        if (!result) {
            Logger.log("delete", "\u5220\u9664\u5931\u8d25!");
        }
    }

    @Override
    public void onDenied(List<String> files, List<String> folders) {
        super.onDenied(files, folders);
        RecordManager.getInstance().remove(this.records);
        RecordTagManager.getInstance().deleteTagsOfRecords(this.records);
    }
}
