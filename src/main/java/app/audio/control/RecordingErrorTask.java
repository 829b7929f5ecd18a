/*
 * Lets RecordingController re-run onError with the captured ErrorState, clearing its playing flag
 * again, when the error arrived off the main thread.
 */
package app.audio.control;

import app.audio.bass.ErrorState;

class RecordingErrorTask implements Runnable {
    final RecordingController owner;
    final ErrorState error;

    RecordingErrorTask(RecordingController owner, ErrorState error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.onError(error);
    }
}
