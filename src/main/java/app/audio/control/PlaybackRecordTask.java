package app.audio.control;

/**
 * Carries no record. run reports onComplete, so the listener receives null.
 */
class PlaybackRecordTask implements Runnable {
    final PlaybackController owner;

    PlaybackRecordTask(PlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onComplete();
    }
}
