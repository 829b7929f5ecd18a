/*
 * Carries a play-state flag raised off the main thread so PlaybackController can re-run
 * onPlayStateChanged with it.
 */
package app.audio.control;

class PlaybackStateTask implements Runnable {
    final PlaybackController owner;
    final boolean playing;

    PlaybackStateTask(PlaybackController owner, boolean playing) {
        this.owner = owner;
        this.playing = playing;
    }

    @Override
    public void run() {
        owner.onPlayStateChanged(playing);
    }
}
