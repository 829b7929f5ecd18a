/*
 * Holds a progress event raised off the main thread so ListenerBroadcaster can re-run onProgress
 * with the same position and length.
 */
package app.audio.control;

class BroadcastProgressTask implements Runnable {
    final ListenerBroadcaster owner;
    final int progress;
    final int total;

    BroadcastProgressTask(ListenerBroadcaster owner, int progress, int total) {
        this.owner = owner;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        owner.onProgress(progress, total);
    }
}
