/*
 * Runnable that pushes one playback position into the play screen: time text, wave position,
 * fast-forward check and the needSend flag.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.utils.RecordUtils;

class PlayProgressTask implements Runnable {
    final PlayActivity activity;
    final int position;

    PlayProgressTask(PlayActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.mCurDuration.setText(RecordUtils.formatDuration(position));
        // The wave view moves only while bassPlayer.isRecording() is true and isFliping is false.
        if (activity.bassPlayer.isRecording() && !activity.isFliping) {
            activity.mLocalWaveView.setCurrentPosition(position);
        }
        activity.checkFastWard();
        // needSend becomes true when inserting a tag at this position is not allowed.
        activity.needSend = !activity.checkInsertTagEnable(position);
    }
}
