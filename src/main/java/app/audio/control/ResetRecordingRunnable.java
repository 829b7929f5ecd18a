package app.audio.control;

/**
 * Posted by onRecordChanged off the main thread; it runs onComplete there.
 */
class ResetRecordingRunnable implements Runnable {
    final AudioPlaybackController owner;

    ResetRecordingRunnable(AudioPlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onComplete();
    }
}
