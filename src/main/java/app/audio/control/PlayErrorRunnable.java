/*
 * Carries an ErrorState so that the controller's onError can be called again on the main thread
 * when run.
 */
package app.audio.control;

import app.audio.bass.ErrorState;

class PlayErrorRunnable implements Runnable {
    final AudioPlaybackController owner;
    final ErrorState error;

    PlayErrorRunnable(AudioPlaybackController owner, ErrorState error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.onError(error);
    }
}
