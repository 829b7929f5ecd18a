/*
 * Wraps one BassPlayer for playback and relays its events to a single callback.PlayerListener. The
 * play, pause, resume, seek and isPlaying methods forward straight to the engine. Events coming
 * back from the engine are delivered only on the main thread. Off the main thread, each event is
 * wrapped in a Playback task and passed to ThreadManager, and the task's run calls the same method
 * again to repeat the check. With no listener set, events are dropped.
 */
package app.audio.control;

import android.annotation.SuppressLint;

import app.audio.bass.BassPlayer;
import app.audio.bass.ErrorState;
import app.audio.bass.PlayerListener;

import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.lb.library.ThreadManager;

public class PlaybackController implements PlayerListener {
    @SuppressLint("StaticFieldLeak")
    private static volatile PlaybackController instance;
    private BassPlayer engine;
    /**
     * Holds only one listener at a time. setListener replaces it, and null is accepted because
     * every delivery checks for it.
     */
    private callback.PlayerListener listener;

    public PlaybackController() {
        this.engine = new BassPlayer();
        engine.setListener(this);
    }

    /**
     * Double-checked lazy singleton. The constructor is public, and each instance creates and
     * listens to its own BassPlayer.
     */
    public static PlaybackController getInstance() {
        if (instance == null) {
            synchronized (PlaybackController.class) {
                if (instance == null) {
                    instance = new PlaybackController();
                }
            }
        }
        return instance;
    }

    /**
     * The end of playback reaches the listener as onRecordingChanged(null).
     */
    @Override
    public void onComplete() {
        if (RecordUtils.isMainThread()) {
            if (listener != null) {
                listener.onRecordingChanged(null);
            }
        } else {
            ThreadManager.getInstance().execute(new PlaybackStopTask(this));
        }
    }

    public void seekTo(int position) {
        engine.seekTo(position);
    }

    /**
     * The listener receives only the position; length is passed to the task but not on to the
     * listener.
     */
    @Override
    public void onProgress(int position, int length) {
        if (RecordUtils.isMainThread()) {
            if (listener != null) {
                listener.onPlayProgressChanged(position);
            }
        } else {
            ThreadManager.getInstance().execute(new PlaybackProgressTask(this, position, length));
        }
    }

    public void setListener(callback.PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * The listener gets onPlayError with no details; the ErrorState is used only to rebuild the
     * call when the task re-enters.
     */
    @Override
    public void onError(ErrorState error) {
        if (RecordUtils.isMainThread()) {
            if (listener != null) {
                listener.onPlayError();
            }
        } else {
            ThreadManager.getInstance().execute(new PlaybackErrorTask(this, error));
        }
    }

    @Override
    public void onRecordChanged(Record record) {
        if (RecordUtils.isMainThread()) {
            if (listener != null) {
                listener.onRecordingChanged(record);
            }
        } else {
            ThreadManager.getInstance().execute(new PlaybackRecordTask(this, record));
        }
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        if (RecordUtils.isMainThread()) {
            if (listener != null) {
                listener.onPlayStateChanged(isPlaying);
            }
        } else {
            ThreadManager.getInstance().execute(new PlaybackStateTask(this, isPlaying));
        }
    }

    public void startPlayback(Record record) {
        engine.play(record, 0);
    }

    public boolean isPlaying() {
        return engine.isPlaying();
    }

    public void pausePlayback() {
        engine.pause();
    }

    public void resumePlayback() {
        engine.resume();
    }

}
