/*
 * Posted to the UI thread by InsertRecordTask after a successful save. It shows a short success
 * toast with the task's context and tells each listener registered with ListenerBroadcaster that
 * the record list changed.
 */
package com.prisario.voicerecorder.utils;

import android.content.Context;
import android.widget.Toast;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.RecordPlaybackListener;

import app.audio.control.ListenerBroadcaster;

class SaveSuccessNotifier implements Runnable {
    final InsertRecordTask task;

    SaveSuccessNotifier(InsertRecordTask task) {
        this.task = task;
    }

    public void run() {
        Toast.makeText(this.task.context, this.task.context.getResources().getString(R.string.save_record_success), 0).show();
        for (RecordPlaybackListener listener : ListenerBroadcaster.getInstance().getListeners()) {
            listener.onRecordListChanged();
        }
    }
}
