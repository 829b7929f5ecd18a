/*
 * Lets PlaybackController re-run onError with the captured ErrorState when an error is reported
 * off the main thread.
 */
package app.audio.control;

import app.audio.bass.ErrorState;

class PlaybackErrorTask implements Runnable {
    final PlaybackController owner;
    final ErrorState error;

    PlaybackErrorTask(PlaybackController owner, ErrorState error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.onError(error);
    }
}
