/*
 * Drives playback of one recording at a time through a lazily created BassPlayer, and keeps that
 * recording's tags. play either starts a new record or toggles pause and resume on the current
 * one. It reports state codes to a PlayStateListener and position text to an ItemCallback progress
 * view. onProgress caches position and duration, and dispatchAction, canAddTag and addTag rely on
 * those cached values.
 */
package com.prisario.voicerecorder.utils;

import android.content.Context;

import callback.ItemCallback;
import app.audio.bass.BassPlayer;
import app.audio.bass.ErrorState;
import app.audio.bass.PlayerListener;
import database.RecordTagManager;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.entity.RecordTag;
import com.lb.library.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordPlayManager implements PlayerListener {

    private static volatile RecordPlayManager instance;
    public static final String TAG = "Tester_" + RecordPlayManager.class.getSimpleName();

    /**
     * Created on the first play call and then reused; reset stops it but does not clear it.
     */
    private BassPlayer playback = null;
    private int playState = 0;//0 停止 1 播放中 2暂停 3播放结束
    private Record record = null;
    /**
     * Receives the record id with each playState code.
     */
    private PlayStateListener listener;
    /**
     * position and duration are set only by onProgress. They stay 0 until the player first reports
     * progress.
     */
    private int position;
    private int duration;
    private ItemCallback progressView;

    /**
     * Kept sorted by TagPositionComparator, which puts larger play positions first.
     */
    private List<RecordTag> tags = new ArrayList<>();

    public static RecordPlayManager getInstance() {
        if (instance == null) {
            synchronized (RecordPlayManager.class) {
                if (instance == null) {
                    instance = new RecordPlayManager();
                }
            }
        }
        return instance;
    }

    public void setListener(PlayStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
    }

    public void seekTo(int position) {
        if (playback != null) {
            playback.seekTo(position);
        }
    }

    /**
     * Allows a tag only if the cached position is more than 1000 away from each neighbouring tag.
     * For example, with tags at 5000 and 2000, position 3500 passes (1500 on each side) but 2500
     * fails (500 from 2000). A position exactly on an existing tag matches no branch and returns
     * false.
     */
    public boolean canAddTag() {
        int curPosition = position;
        if (tags.size() <= 0) {
            return true;
        }
        // The last element is the smallest position, so this covers positions before every tag.
        if (curPosition < tags.get(tags.size() - 1).getPlayPosition()) {
            RecordTag lastTag = tags.get(tags.size() - 1);
            boolean b = lastTag.getPlayPosition() - curPosition > 1000;
            return b;
        }
        // The first element is the largest position, so this covers positions after every tag.
        if (curPosition > tags.get(0).getPlayPosition()) {
            RecordTag firstTag = tags.get(0);
            boolean b = curPosition - firstTag.getPlayPosition() > 1000;
            return b;
        }
        for (int i = 0; i < tags.size() - 1; ++i) {
            RecordTag former = tags.get(i);
            RecordTag latter = tags.get(i + 1);
            if (curPosition < former.getPlayPosition() && curPosition > latter.getPlayPosition()) {
                boolean b = (curPosition - latter.getPlayPosition() > 1000)
                        && (former.getPlayPosition() - curPosition > 1000);
                return b;
            }
        }
        return false;
    }

    public long getRecordId() {
        return record == null ? -1 : record.getId();
    }

    public Record getRecord() {
        return record;
    }

    public int getPosition() {
        // Reports 0 until a player exists, whatever the cached value holds.
        return playback != null ? position : 0;
    }

    //在定位点增加标记
    public void addTag() {
        // The new tag's id is one more than the largest existing id, starting at 1. For example,
        // ids 1 and 4 give 5.
        if (!canAddTag()) {
            return;
        }
        RecordTag tag = new RecordTag();
        long id = 1;
        for (RecordTag t : tags) {
            if (t.getId() >= id) {
                id = t.getId() + 1;
            }
        }
        tag.setId(id);
        tag.setTitle("Tag " + (tags.size() + 1));
        tag.setPlayPosition(position);
        tag.setDate(new Date().getTime());
        tags.add(tag);
        RecordSorter.sortTags(tags);
        // Re-sorting keeps the descending order canAddTag depends on. Persisting needs a current
        // record, so play must have been called first.
        RecordTagManager.getInstance().insertTag(tag, record.getId());
    }

    public void play(Context context, Record record) {
        // A different record, or no current record or player, starts fresh. Any other call toggles
        // pause and resume on the current record.
        if (playback == null || this.playback == null || this.record == null || this.record.getId() != record.getId()) {
            tags.clear();
            // Tags are reloaded from the database for the new record, then sorted.
            tags.addAll(RecordTagManager.getInstance().getRecordTags(record));
            RecordSorter.sortTags(tags);

            if (playback == null) {
                playback = new BassPlayer();
            }
            this.record = record;
            playback.play(this.record, 0);
            playback.setListener(this);
            // Playback resumes and playState becomes 1 only if audio focus is granted. Otherwise
            // the listener receives the unchanged previous state.
            if (AudioFocusHelper.getInstance().requestFocus()) {
                playback.resume();
                playState = 1;
            }
            if (listener != null) {
                listener.onPlayStateChanged(this.record.getId(), playState);
            }
        } else {
            if (playback.isPlaying()) {
                if (Logger.debug) {
                    Logger.log(TAG, "暂停");
                }
                playback.pause();
                playState = 2;
                dispatchAction(2);
                if (listener != null) {
                    listener.onPlayStateChanged(this.record.getId(), playState);
                }
            } else {
                if (Logger.debug) {
                    Logger.log(TAG, "播放");
                }
                if (AudioFocusHelper.getInstance().requestFocus()) {
                    playback.resume();
                    playState = 1;
                }
                if (listener != null) {
                    listener.onPlayStateChanged(this.record.getId(), playState);
                }
            }
        }
    }

    public void setProgressView(ItemCallback progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onError(ErrorState errorState) {
        // reset already dispatches action 2, so the progress view sees the paused update and then
        // the error one.
        reset();
        dispatchAction(4);
    }

    @Override
    public void onComplete() {
        playState = 3;
        if (listener != null) {
            // record must still be set here; reset clears it.
            listener.onPlayStateChanged(record.getId(), playState);
        }
        dispatchAction(3);
    }

    @Override
    public void onRecordChanged(Record record) {
    }

    /**
     * Clamps the cached position to the duration, then routes the action code to a progress-view
     * method. 3 (completed) passes the duration, 2 (paused), 1 and 4 (error) pass the position,
     * and other codes do nothing. For example, position 61000 with duration 60000 reports 60000.
     */
    public void dispatchAction(int action) {
        // progressView is used below without a null check, so setProgressView must come before any
        // pause, completion, error or reset.
        if (position > duration) {
            position = duration;
        }
        switch (action) {
            case 3:
                progressView.onItemRenamed(duration, RecordUtils.formatHms(position));
                break;
            case 2:
                progressView.onItemSelected(position, RecordUtils.formatHms(position));
                break;
            case 1:
                progressView.onItemRemoved(position, RecordUtils.formatHms(position));
                break;
            case 4:
                progressView.onItemMoved(position, RecordUtils.formatHms(position));
                break;

        }
    }

    @Override
    public void onProgress(int position, int duration) {
        this.duration = duration;
        this.position = position;
        if (progressView != null) {
            // Ongoing progress goes through the same callback as action code 1.
            progressView.onItemRemoved(position, RecordUtils.formatHms(position));
        }
    }


    public boolean isPlaying() {
        return playback != null && playback.isPlaying();
    }

    public boolean hasPlayback() {
        if (playback == null) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing unless a player exists and is playing. The listener is skipped when there is no
     * current record.
     */
    public void pause() {
        if (playback != null && playback.isPlaying()) {
            playback.pause();
            playState = 2;
            if (this.record != null && listener != null) {
                listener.onPlayStateChanged(this.record.getId(), playState);
            }
            dispatchAction(2);
        }
    }

    /**
     * No-op without both a player and a current record. Otherwise it pauses if playing, or resumes
     * when focus is granted.
     */
    public void togglePlayPause(Context context) {
        if (playback == null || record == null) {
            return;
        }
        if (playback.isPlaying()) {
            playback.pause();
            playState = 2;
            dispatchAction(2);
            if (listener != null) {
                listener.onPlayStateChanged(this.record.getId(), playState);
            }
        } else {
            if (AudioFocusHelper.getInstance().requestFocus()) {
                playback.resume();
                playState = 1;
            }
            if (listener != null) {
                listener.onPlayStateChanged(this.record.getId(), playState);
            }
        }

    }

    public void stopPlayback() {
        if (playback == null) {
            return;
        }
        // Only a playing player is paused and then stopped. A paused one is left as it is.
        if (playback.isPlaying()) {
            playback.pause();
            playback.stop(true, null);
        }
    }

    /**
     * Notifies the listener with the old record id before the record is cleared. The player object
     * itself is kept.
     */
    public void reset() {
        if (playback != null) {
            stopPlayback();
            playState = 0;
            if (listener != null && this.record != null) {
                listener.onPlayStateChanged(this.record.getId(), playState);
            }
            this.record = null;
            dispatchAction(2);
        }

    }

    /**
     * Implemented by screens that show play state. playState uses the codes 0, 1, 2 and 3 listed
     * on the field above.
     */
    public interface PlayStateListener {
        void onPlayStateChanged(long recordId, int playState);
    }
}
