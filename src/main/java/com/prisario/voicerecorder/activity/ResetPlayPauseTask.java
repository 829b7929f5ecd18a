/*
 * Runnable that clears the selected state of the effect screen's play/pause view, returning it to
 * unselected.
 */
package com.prisario.voicerecorder.activity;

class ResetPlayPauseTask implements Runnable {
    final BaseEffectActivity activity;

    ResetPlayPauseTask(BaseEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mPlayPauseView.setSelected(false);
    }
}
