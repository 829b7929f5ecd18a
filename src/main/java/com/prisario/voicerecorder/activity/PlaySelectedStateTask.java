/*
 * Runnable that sets the play/pause view's selected state from the stored flag, so selected means
 * playing.
 */
package com.prisario.voicerecorder.activity;

class PlaySelectedStateTask implements Runnable {
    final PlayActivity activity;
    final boolean playing;

    PlaySelectedStateTask(PlayActivity activity, boolean playing) {
        this.activity = activity;
        this.playing = playing;
    }

    @Override
    public void run() {
        activity.mPlayPauseView.setSelected(playing);
    }
}
