/*
 * Holds a progress event raised off the main thread so RecordingController can re-run onProgress
 * with the same position and length.
 */
package app.audio.control;

class RecordingProgressTask implements Runnable {
    final RecordingController owner;
    final int progress;
    final int total;

    RecordingProgressTask(RecordingController owner, int progress, int total) {
        this.owner = owner;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        owner.onProgress(progress, total);
    }
}
