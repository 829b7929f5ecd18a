/*
 * Runnable that copies the current recording's title into the play screen's toolbar when run.
 */
package com.prisario.voicerecorder.activity;

class PlayTitleUpdateTask implements Runnable {
    final PlayActivity activity;

    PlayTitleUpdateTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mToolbar.setTitle(activity.mRecording.getTitle());
    }
}
