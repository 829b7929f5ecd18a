/*
 * Runnable that makes the loading view visible on the activity held by a clip-audio task when run.
 */
package com.prisario.voicerecorder.activity;

import android.view.View;

class AudioTrimShowLoadingTask implements Runnable {
    final AudioTrimActivity.ClipAudioTask task;

    AudioTrimShowLoadingTask(AudioTrimActivity.ClipAudioTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loading.setVisibility(View.VISIBLE);
    }
}
