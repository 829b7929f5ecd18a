/*
 * Holds a progress event raised off the main thread so PlaybackController can re-run onProgress
 * with the same position and length.
 */
package app.audio.control;

class PlaybackProgressTask implements Runnable {
    final PlaybackController owner;
    final int progress;
    final int total;

    PlaybackProgressTask(PlaybackController owner, int progress, int total) {
        this.owner = owner;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        owner.onProgress(progress, total);
    }
}
