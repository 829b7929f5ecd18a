/*
 * Captures position and total time so that the controller's onProgress can be repeated on the main
 * thread with the same values.
 */
package app.audio.control;

class ProgressRunnable implements Runnable {
    final AudioPlaybackController owner;
    final int progress;
    final int total;

    ProgressRunnable(AudioPlaybackController owner, int progress, int total) {
        this.owner = owner;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        owner.onProgress(progress, total);
    }
}
