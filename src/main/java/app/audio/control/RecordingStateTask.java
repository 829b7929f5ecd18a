/*
 * Carries a state flag raised off the main thread so RecordingController can re-run
 * onPlayStateChanged, which updates its playing flag.
 */
package app.audio.control;

class RecordingStateTask implements Runnable {
    final RecordingController owner;
    final boolean recording;

    RecordingStateTask(RecordingController owner, boolean recording) {
        this.owner = owner;
        this.recording = recording;
    }

    @Override
    public void run() {
        owner.onPlayStateChanged(recording);
    }
}
