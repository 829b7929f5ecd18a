package app.audio.control;

/**
 * Carries no record. run reports onComplete, so listeners receive null.
 */
class BroadcastRecordTask implements Runnable {
    final ListenerBroadcaster owner;

    BroadcastRecordTask(ListenerBroadcaster owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onComplete();
    }
}
