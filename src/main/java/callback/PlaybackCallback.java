/*
 * Callback taking a Record, an int type, or a recording id with a playing flag.
 */
package callback;

import com.prisario.voicerecorder.entity.Record;

public interface PlaybackCallback {

    void playAndPause(Record record);

    void mAdClick(int type);

    void play(int recordingId, boolean isPlaying);
}
