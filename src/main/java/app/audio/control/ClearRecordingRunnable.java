/*
 * Calls the controller's onComplete again, used to move that call onto the main thread.
 */
package app.audio.control;

class ClearRecordingRunnable implements Runnable {
    final AudioPlaybackController owner;

    ClearRecordingRunnable(AudioPlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onComplete();
    }
}
