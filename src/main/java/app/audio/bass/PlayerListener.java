/*
 * Callbacks that PlayerHandler delivers on the main thread for record, error, completion, progress
 * and play-state events.
 */
package app.audio.bass;

import com.prisario.voicerecorder.entity.Record;

public interface PlayerListener
{

    void onRecordChanged(Record record);

    void onError(ErrorState error);

    void onComplete();

    void onProgress(int progress, int duration);

    void onPlayStateChanged(boolean isPlaying);
}
