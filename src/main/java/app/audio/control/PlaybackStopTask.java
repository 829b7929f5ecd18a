/*
 * Defers PlaybackController.onComplete when completion is reported off the main thread; it carries
 * no data.
 */
package app.audio.control;

class PlaybackStopTask implements Runnable {
    final PlaybackController owner;

    PlaybackStopTask(PlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onComplete();
    }
}
