/*
 * Fans player events out to a list of RecordPlaybackListener objects. Each instance owns its own
 * BassPlayer and registers itself as that player's listener, so engine callbacks arrive here. A
 * callback on the main thread is delivered straight to every listener. From any other thread, the
 * callback is wrapped in one of the Broadcast task classes and handed to ThreadManager; that
 * task's run calls the same method again, which repeats the thread check.
 */
package app.audio.control;

import android.annotation.SuppressLint;

import app.audio.bass.BassPlayer;
import app.audio.bass.ErrorState;
import app.audio.bass.PlayerListener;

import com.prisario.voicerecorder.activity.base.RecordPlaybackListener;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.lb.library.ThreadManager;

import java.util.LinkedList;
import java.util.List;

public class ListenerBroadcaster implements PlayerListener {
    @SuppressLint("StaticFieldLeak")
    private static volatile ListenerBroadcaster instance;
    /**
     * Not synchronized. Delivery uses a for-each loop, so a listener that adds or removes
     * listeners during a callback causes a ConcurrentModificationException.
     */
    private final List<RecordPlaybackListener> listeners = new LinkedList<>();
    private BassPlayer registry;

    public ListenerBroadcaster() {
        this.registry = new BassPlayer();
        registry.setListener(this);
    }

    /**
     * Lazily builds one shared instance with double-checked locking on the volatile field. The
     * public constructor still allows separate instances, each with its own player.
     */
    public static ListenerBroadcaster getInstance() {
        if (instance == null) {
            synchronized (ListenerBroadcaster.class) {
                if (instance == null) {
                    instance = new ListenerBroadcaster();
                }
            }
        }
        return instance;
    }

    /**
     * Completion reaches listeners as onRecordingChanged(null).
     */
    @Override
    public void onComplete() {
        if (RecordUtils.isMainThread()) {
            for (RecordPlaybackListener listener : listeners) {
                listener.onRecordingChanged(null);
            }
        } else {
            ThreadManager.getInstance().execute(new BroadcastStopTask(this));
        }
    }

    /**
     * Only the position reaches listeners; the total length is carried into the task but then
     * dropped.
     */
    @Override
    public void onProgress(int position, int length) {
        if (RecordUtils.isMainThread()) {
            for (RecordPlaybackListener listener : listeners) {
                listener.onPlayProgressChanged(position);
            }
        } else {
            ThreadManager.getInstance().execute(new BroadcastProgressTask(this, position, length));
        }
    }

    /**
     * Player errors stop here, and listeners get no callback for them.
     */
    @Override
    public void onError(ErrorState error) {

    }

    /**
     * A listener already present by equals is skipped, so adding it twice still gives one callback
     * per event.
     */
    public void addListener(RecordPlaybackListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onRecordChanged(Record record) {
        if (RecordUtils.isMainThread()) {
            for (RecordPlaybackListener listener : listeners) {
                listener.onRecordingChanged(record);
            }
        } else {
            ThreadManager.getInstance().execute(new BroadcastRecordTask(this, record));
        }
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        if (RecordUtils.isMainThread()) {
            for (RecordPlaybackListener listener : listeners) {
                listener.onPlayStateChanged(isPlaying);
            }
        } else {
            ThreadManager.getInstance().execute(new BroadcastStateTask(this, isPlaying));
        }
    }

    public void removeListener(RecordPlaybackListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns the live list, so callers see later changes and must not modify it while a broadcast
     * is iterating.
     */
    public List<RecordPlaybackListener> getListeners() {
        return listeners;
    }
}
