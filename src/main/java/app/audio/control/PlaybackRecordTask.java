/*
 * PlaybackController creates it when onRecordChanged arrives off the main thread; it keeps the
 * owner and record until ThreadManager executes it.
 */
package app.audio.control;

import com.prisario.voicerecorder.entity.Record;

/**
 * Replays onRecordChanged with the captured record when run.
 */
class PlaybackRecordTask implements Runnable {
    final PlaybackController owner;
    final Record record;

    PlaybackRecordTask(PlaybackController owner, Record record) {
        this.owner = owner;
        this.record = record;
    }

    @Override
    public void run() {
        owner.onRecordChanged(record);
    }
}
