/*
 * Runnable that formats the stored duration with RecordUtils.formatDuration and writes it into the
 * effect screen's current-time text when run.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.utils.RecordUtils;

class SetDurationTextTask implements Runnable {
    final BaseEffectActivity activity;
    final int duration;

    SetDurationTextTask(BaseEffectActivity activity, int duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        activity.mCurDuration.setText(RecordUtils.formatDuration(duration));
    }
}
