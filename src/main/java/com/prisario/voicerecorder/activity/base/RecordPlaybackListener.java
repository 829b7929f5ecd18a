/*
 * Callbacks for playback progress and state, record and tag list changes, and the current
 * recording.
 */
package com.prisario.voicerecorder.activity.base;

import com.prisario.voicerecorder.entity.Record;

public interface RecordPlaybackListener {
    void onPlayProgressChanged(int playProgress);

    void onPlayStateChanged(boolean isPlaying);

    void onRecordListChanged();

    void onRecordTagListChanged();

    void onRecordingChanged(Record record);
}
