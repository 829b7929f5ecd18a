/*
 * Defers ListenerBroadcaster.onComplete when completion is reported off the main thread; it
 * carries no data.
 */
package app.audio.control;

class BroadcastStopTask implements Runnable {
    final ListenerBroadcaster owner;

    BroadcastStopTask(ListenerBroadcaster owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onComplete();
    }
}
