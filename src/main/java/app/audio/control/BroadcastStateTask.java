/*
 * Carries a play-state flag raised off the main thread so ListenerBroadcaster can re-run
 * onPlayStateChanged with it.
 */
package app.audio.control;

class BroadcastStateTask implements Runnable {
    final ListenerBroadcaster owner;
    final boolean playing;

    BroadcastStateTask(ListenerBroadcaster owner, boolean playing) {
        this.owner = owner;
        this.playing = playing;
    }

    @Override
    public void run() {
        owner.onPlayStateChanged(playing);
    }
}
