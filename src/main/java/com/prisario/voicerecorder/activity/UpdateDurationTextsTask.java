/*
 * Runnable, built from a wave-loading task, that refreshes both duration labels of the effect
 * screen from its wave view.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.utils.RecordUtils;

class UpdateDurationTextsTask implements Runnable {
    final BaseEffectActivity.LoadWaveTask activityHolder;

    UpdateDurationTextsTask(BaseEffectActivity.LoadWaveTask activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public void run() {
        // Both values are read from mLocalWaveView at run time, not when the task is built: total
        // from its duration, current from its position.
        activityHolder.activity.mTotalDuration.setText(RecordUtils.formatDuration(activityHolder.activity.mLocalWaveView.getDuration()));
        activityHolder.activity.mCurDuration.setText(RecordUtils.formatDuration(activityHolder.activity.mLocalWaveView.getCurrentPosition()));
    }
}
