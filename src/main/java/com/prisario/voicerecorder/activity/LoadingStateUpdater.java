/*
 * Switches the trim screen between loading and ready: when ready it fills the total and current
 * time labels from the wave view; either way it shows the recording title, enables play, trim and
 * reset only when ready, and toggles the loading view.
 */
package com.prisario.voicerecorder.activity;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.utils.RecordUtils;

class LoadingStateUpdater implements Runnable {
    final AudioTrimActivity activity;
    final boolean ready;

    LoadingStateUpdater(AudioTrimActivity trimActivity, boolean ready) {
        this.activity = trimActivity;
        this.ready = ready;
    }

    @Override
    public void run() {
        if (this.ready) {
            this.activity.mTotalDuration.setText(RecordUtils.formatDuration(this.activity.mTrimWaveView.getDuration()));
            this.activity.mCurDuration.setText(RecordUtils.formatDuration(this.activity.mTrimWaveView.getCurrentPosition()));
        }
        this.activity.extraView.setText(this.activity.mRecording.getTitle());
        this.activity.mPlayPauseView.setEnabled(this.ready);
        this.activity.findViewById(R.id.btn_trim).setEnabled(this.ready);
        this.activity.findViewById(R.id.btn_reset).setEnabled(this.ready);
        // 8 is View.GONE and 0 is View.VISIBLE, so a ready state hides the loading view.
        this.activity.loading.setVisibility(this.ready ? 8 : 0);
    }
}
