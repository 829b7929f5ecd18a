/*
 * Runnable that switches the effect screen between its busy and ready states, with reset,
 * play/pause, save and share buttons, loading view and wave background all following one flag.
 */
package com.prisario.voicerecorder.activity;

import android.graphics.Color;
import android.view.View;

import com.audio.voicerecorder.R;

class UpdateEditViewsTask implements Runnable {
    final BaseEffectActivity activity;
    final boolean isLoading;

    UpdateEditViewsTask(BaseEffectActivity activity, boolean isLoading) {
        this.activity = activity;
        this.isLoading = isLoading;
    }

    @Override
    public void run() {
        // Here isLoading true means ready: controls enabled, loading hidden, wave transparent;
        // false disables them, shows loading and fills the wave with wave_bg.
        activity.findViewById(R.id.btn_reset).setEnabled(isLoading);
        activity.mPlayPauseView.setEnabled(isLoading);
        activity.loading.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        activity.mLocalWaveView.setBackgroundColor(isLoading ? Color.TRANSPARENT : activity.getResources().getColor(R.color.wave_bg));
        activity.saveBtn.setEnabled(isLoading);
        activity.shareBtn.setEnabled(isLoading);
    }
}
