package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.utils.RecordUtils;

/**
 * Shows the given position, formatted by RecordUtils.formatDuration, in the current-time label.
 */
class CurDurationUpdater implements Runnable {
    final AudioTrimActivity activity;
    final int duration;

    CurDurationUpdater(AudioTrimActivity trimActivity, int duration) {
        this.activity = trimActivity;
        this.duration = duration;
    }

    @Override
    public void run() {
        this.activity.mCurDuration.setText(RecordUtils.formatDuration(this.duration));
    }
}
