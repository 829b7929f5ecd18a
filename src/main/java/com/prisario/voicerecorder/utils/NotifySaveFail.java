/*
 * A Runnable that shows a short toast with the save-failure string. It reads the context from the
 * RecordFinalizeTask passed to its constructor.
 */
package com.prisario.voicerecorder.utils;

import android.widget.Toast;

import com.audio.voicerecorder.R;

class NotifySaveFail implements Runnable {
    final RecordFinalizeTask recordFinalizeTask;

    NotifySaveFail(RecordFinalizeTask recordFinalizeTask) {
        this.recordFinalizeTask = recordFinalizeTask;
    }

    @Override
    public void run() {
        Toast.makeText(recordFinalizeTask.context,
                recordFinalizeTask.context.getString(R.string.save_record_fail), Toast.LENGTH_SHORT)
                .show();
    }
}
