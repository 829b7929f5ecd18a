/*
 * Lets AudioPlaybackController move a record-change event from another thread onto the main thread
 * through MainThreadExecutor.
 */
package app.audio.control;

import com.prisario.voicerecorder.entity.Record;

/**
 * Replays onRecordChanged with the captured record when run.
 */
class ResetRecordingRunnable implements Runnable {
    final AudioPlaybackController owner;
    final Record record;

    ResetRecordingRunnable(AudioPlaybackController owner, Record record) {
        this.owner = owner;
        this.record = record;
    }

    @Override
    public void run() {
        owner.onRecordChanged(record);
    }
}
