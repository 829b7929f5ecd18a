/*
 * Runnable that enables or disables the reset button and sets its surrounding layout to full
 * opacity when enabled, half opacity when disabled.
 */
package com.prisario.voicerecorder.activity;

import com.audio.voicerecorder.R;

class ResetButtonUpdater implements Runnable {
    final AudioTrimActivity activity;
    final boolean enabled;

    ResetButtonUpdater(AudioTrimActivity trimActivity, boolean resetEnable) {
        this.activity = trimActivity;
        this.enabled = resetEnable;
    }

    @Override
    public void run() {
        this.activity.findViewById(R.id.reset_layout).setAlpha(enabled ? 1f : 0.5f);
        this.activity.findViewById(R.id.btn_reset).setEnabled(enabled);
    }
}
