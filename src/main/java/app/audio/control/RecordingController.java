/*
 * Provides the same event relay as PlaybackController around its own BassPlayer, plus tempo
 * control, a position query and a playing flag kept in step with engine events. Commands such as
 * startRecording, pauseRecording, resumeRecording, seekTo and setPlaybackSpeed go straight to the
 * engine. The engine's callbacks update the flag first. They then reach the single listener only
 * on the main thread; otherwise they are wrapped in a Recording task, handed to ThreadManager, and
 * re-enter the same method.
 */
package app.audio.control;

import android.annotation.SuppressLint;

import app.audio.bass.BassPlayer;
import app.audio.bass.ErrorState;
import app.audio.bass.PlayerListener;

import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.lb.library.ThreadManager;

public class RecordingController implements PlayerListener {
    @SuppressLint("StaticFieldLeak")
    private static volatile RecordingController instance;
    private BassPlayer engine;
    private callback.PlayerListener listener;
    /**
     * Holds the last state the engine reported: set from onPlayStateChanged and cleared on
     * completion or error. isRecording does not read this flag; it asks the engine instead.
     */
    private boolean playing;

    public RecordingController() {
        this.engine = new BassPlayer();
        engine.setListener(this);
    }

    public static RecordingController getInstance() {
        if (instance == null) {
            synchronized (RecordingController.class) {
                if (instance == null) {
                    instance = new RecordingController();
                }
            }
        }
        return instance;
    }

    @Override
    public void onComplete() {
        // Cleared before the thread check, so it is set again when the deferred task re-enters;
        // the value is the same either way.
        playing = false;
        if (RecordUtils.isMainThread()) {
            if (listener != null) {
                listener.onRecordingChanged(null);
            }
        } else {
            ThreadManager.getInstance().execute(new RecordingStopTask(this));
        }
    }

    /**
     * Forwarded unchanged to the engine's setTempo, with no range check here.
     */
    public void setPlaybackSpeed(float speed) {
        engine.setTempo(speed);
    }

    public void setListener(callback.PlayerListener listener) {
        this.listener = listener;
    }

    public void seekTo(int position) {
        engine.seekTo(position);
    }

    @Override
    public void onProgress(int position, int length) {
        if (RecordUtils.isMainThread()) {
            if (listener != null) {
                listener.onPlayProgressChanged(position);
            }
        } else {
            ThreadManager.getInstance().execute(new RecordingProgressTask(this, position, length));
        }
    }

    @Override
    public void onError(ErrorState error) {
        // Cleared before delivery, matching onComplete, so the flag is false whether or not a
        // listener is set.
        playing = false;
        if (RecordUtils.isMainThread()) {
            if (listener != null) {
                listener.onPlayError();
            }
        } else {
            ThreadManager.getInstance().execute(new RecordingErrorTask(this, error));
        }
    }

    @Override
    public void onRecordChanged(Record record) {
        if (RecordUtils.isMainThread()) {
            if (listener != null) {
                listener.onRecordingChanged(record);
            }
        } else {
            ThreadManager.getInstance().execute(new RecordingRecordTask(this, record));
        }
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        playing = isPlaying;
        if (RecordUtils.isMainThread()) {
            if (listener != null) {
                listener.onPlayStateChanged(isPlaying);
            }
        } else {
            ThreadManager.getInstance().execute(new RecordingStateTask(this, isPlaying));
        }
    }

    public void startRecording(Record record) {
        engine.play(record, 0);
    }

    /**
     * Reads the position straight from the engine rather than from the last onProgress value.
     */
    public int getPosition() {
        return engine.getCurrentPosition();
    }

    public boolean isRecording() {
        return engine.isPlaying();
    }

    public void pauseRecording() {
        engine.pause();
    }

    public void resumeRecording() {
        engine.resume();
    }

}
