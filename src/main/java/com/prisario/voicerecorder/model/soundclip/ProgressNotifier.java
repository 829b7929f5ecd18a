/*
 * Runnable that, when run, passes the wave view and its current position to the view's progress
 * listener, and does nothing if no listener is set.
 */
package com.prisario.voicerecorder.model.soundclip;

class ProgressNotifier implements Runnable {
    final RecordWaveView waveView;

    ProgressNotifier(RecordWaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void run() {
        if (waveView.mOnProgressChangedListener != null)
            waveView.mOnProgressChangedListener.onProgressChanged(waveView, waveView.mCurrentPosition);
    }
}
