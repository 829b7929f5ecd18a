/*
 * Holds a playing flag and replays the controller's onPlayStateChanged with it when run on the
 * main thread.
 */
package app.audio.control;

class PlayStateRunnable implements Runnable {
    final AudioPlaybackController owner;
    final boolean playing;

    PlayStateRunnable(AudioPlaybackController owner, boolean playing) {
        this.owner = owner;
        this.playing = playing;
    }

    @Override
    public void run() {
        owner.onPlayStateChanged(playing);
    }
}
