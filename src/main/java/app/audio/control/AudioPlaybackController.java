/*
 * Singleton that wraps one BassPlayer, forwards play, pause, resume, seek and position queries to
 * it, and relays its PlayerListener events to a single callback.PlayerListener. Every event
 * reaches the listener on the main thread. A call from another thread is wrapped in a small
 * Runnable and handed to MainThreadExecutor, which calls the same method again, now through the
 * direct branch. With no listener set, events are dropped.
 */
package app.audio.control;

import android.annotation.SuppressLint;

import app.audio.bass.BassPlayer;
import app.audio.bass.ErrorState;
import app.audio.bass.PlayerListener;

import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.lb.library.MainThreadExecutor;

public class AudioPlaybackController implements PlayerListener {
    @SuppressLint("StaticFieldLeak")
    private static volatile AudioPlaybackController instance;
    private BassPlayer player = new BassPlayer();
    private callback.PlayerListener listener;

    public AudioPlaybackController() {
        // Registers this controller as the player's listener, so it receives all of that player's
        // events.
        player.setListener(this);
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads before the outer null check skips the lock.
     */
    public static AudioPlaybackController getInstance() {
        if (instance == null) {
            synchronized (AudioPlaybackController.class) {
                if (instance == null) {
                    instance = new AudioPlaybackController();
                }
            }
        }
        return instance;
    }

    @Override
    public void onComplete() {
        if (RecordUtils.isMainThread()) {
            if (listener != null) listener.onRecordingChanged(null);
        } else {
            MainThreadExecutor.getInstance().execute(new ClearRecordingRunnable(this));
        }
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }

    @Override
    public void onProgress(int position, int time) {
        if (RecordUtils.isMainThread()) {
            if (listener != null) listener.onPlayProgressChanged(position);
        } else {
            MainThreadExecutor.getInstance().execute(new ProgressRunnable(this, position, time));
        }
    }

    public void setListener(callback.PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(ErrorState errorType) {
        if (RecordUtils.isMainThread()) {
            if (listener != null) listener.onPlayError();
        } else {
            MainThreadExecutor.getInstance().execute(new PlayErrorRunnable(this, errorType));
        }
    }

    @Override
    public void onRecordChanged(Record recording) {
        if (RecordUtils.isMainThread()) {
            if (listener != null) listener.onRecordingChanged(recording);
        } else {
            MainThreadExecutor.getInstance().execute(new ResetRecordingRunnable(this, recording));
        }
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        if (RecordUtils.isMainThread()) {
            if (listener != null) listener.onPlayStateChanged(playing);
        } else {
            MainThreadExecutor.getInstance().execute(new PlayStateRunnable(this, playing));
        }
    }

    public void play(Record recording) {
        player.play(recording, 0);
    }

    public int getPosition() {
        return player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }
}
