/*
 * Dialog button handler that releases the shared AudioRecorder with true, and only then asks
 * RecordingActivity to show its exit ad with false, so the recorder is released before the ad step
 * runs.
 */
package com.prisario.voicerecorder.activity;

import android.content.DialogInterface;

import app.audio.control.AudioRecorder;

class RecordingExitListener implements DialogInterface.OnClickListener {
    final RecordingActivity recordingActivity;

    RecordingExitListener(RecordingActivity activity) {
        this.recordingActivity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        AudioRecorder.getInstance().release(true);
        this.recordingActivity.showExitAd(false);
    }
}
