/*
 * Listener for player updates: play state, errors, current Record changes and integer progress
 * values.
 */
package callback;

import com.prisario.voicerecorder.entity.Record;

public interface PlayerListener {
    void onPlayStateChanged(boolean playing);

    void onPlayError();

    void onRecordingChanged(Record recording);

    void onPlayProgressChanged(int progress);
}
