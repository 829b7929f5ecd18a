/*
 * Runnable that sets the play/pause button's selected state to the given flag, skipping the update
 * while the button field is null.
 */
package com.prisario.voicerecorder.activity;

class PlayPauseStateUpdater implements Runnable {
    final AudioTrimActivity activity;
    final boolean selected;

    PlayPauseStateUpdater(AudioTrimActivity trimActivity, boolean selected) {
        this.activity = trimActivity;
        this.selected = selected;
    }

    @Override
    public void run() {
        if (this.activity.mPlayPauseView != null) {
            this.activity.mPlayPauseView.setSelected(this.selected);
        }
    }
}
