/*
 * A Runnable that reports a saved recording. It tells every registered RecordPlaybackListener that
 * the list changed, shows a success toast through the task's context, and then passes the record's
 * path to the task's callback when one is set.
 */
package com.prisario.voicerecorder.utils;

import android.widget.Toast;

import app.audio.control.ListenerBroadcaster;
import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.RecordPlaybackListener;
import com.prisario.voicerecorder.entity.Record;

class NotifySaveSuccess implements Runnable {
    final Record record;
    final RecordFinalizeTask recordFinalizeTask;

    NotifySaveSuccess(RecordFinalizeTask task, Record record) {
        this.recordFinalizeTask = task;
        this.record = record;
    }

    @Override
    public void run() {
        // Listeners come from the shared ListenerBroadcaster, so screens registered there refresh
        // before the toast appears.
        for (RecordPlaybackListener listener : ListenerBroadcaster
                .getInstance().getListeners()) {
            listener.onRecordListChanged();
        }

        Toast.makeText(
                recordFinalizeTask.context,
                recordFinalizeTask.context
                        .getString(R.string.save_record_success),
                Toast.LENGTH_SHORT).show();
        // The callback is optional; without it only the broadcast and the toast happen.
        if (recordFinalizeTask.callback != null) {
            recordFinalizeTask.callback.onNameChanged(record.getPath());
        }
    }
}
