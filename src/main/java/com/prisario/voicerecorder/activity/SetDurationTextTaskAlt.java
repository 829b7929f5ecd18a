/*
 * Runnable with the same behavior as SetDurationTextTask: it formats the stored duration and sets
 * it as the effect screen's current-time text.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.utils.RecordUtils;

class SetDurationTextTaskAlt implements Runnable {
    final BaseEffectActivity activity;
    final int duration;

    SetDurationTextTaskAlt(BaseEffectActivity activity, int duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        activity.mCurDuration.setText(RecordUtils.formatDuration(duration));
    }
}
