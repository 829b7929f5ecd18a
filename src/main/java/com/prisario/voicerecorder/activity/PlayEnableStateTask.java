/*
 * Runnable that switches the play screen's tag, play/pause and forward controls together and shows
 * the loading view only while they are disabled.
 */
package com.prisario.voicerecorder.activity;

import android.view.View;

class PlayEnableStateTask implements Runnable {
    final PlayActivity activity;
    final boolean enabled;

    PlayEnableStateTask(PlayActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        activity.tagBtn.setEnabled(enabled);
        activity.mPlayPauseView.setEnabled(enabled);
        activity.forwardBtn.setEnabled(enabled);
        // Loading is the inverse of enabled: GONE when the controls work, VISIBLE while they are
        // off.
        activity.loading.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }
}
