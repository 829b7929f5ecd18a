package app.audio.control;

/**
 * Carries no record. run reports onComplete, so the listener receives null.
 */
class RecordingRecordTask implements Runnable {
    final RecordingController owner;

    RecordingRecordTask(RecordingController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onComplete();
    }
}
