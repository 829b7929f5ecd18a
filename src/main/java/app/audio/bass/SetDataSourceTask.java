/*
 * Queued task that, under BassPlayer.lock, either reuses an already loaded source or loads path
 * into it, then applies mode: 2 toggles playback, 1 starts it, and other values only load. It
 * reports the record and any load failure to player.handler. After each step that may take time it
 * checks isCancelled and releases the source if the task was cancelled meanwhile.
 */
package app.audio.bass;

import android.util.Log;

import com.prisario.voicerecorder.entity.Record;
import com.lb.library.Logger;
import com.lb.library.executor.PriorityExecutor;
import com.un4seen.bass.BASS;

class SetDataSourceTask extends PriorityExecutor.PriorityTask {
    final BassPlayer player;
    final boolean autoPlay;
    final int mode;
    final String path;
    final Record record;

    SetDataSourceTask(BassPlayer player, int priority, boolean autoPlay, int mode, String path, Record record) {
        super(priority);
        this.player = player;
        this.autoPlay = autoPlay;
        this.mode = mode;
        this.path = path;
        this.record = record;
    }

    @Override
    public void onRun() {
        try {
            BassPlayer.lock.lock();
            // Without autoPlay the source is always reloaded, even when something is already
            // loaded.
            if (player.source.isLoaded() && autoPlay) {
                // mode 2 toggles playback, mode 1 only starts it
                if (mode == 2) {
                    if (player.isPlaying()) {
                        player.internalPause();
                    } else {
                        player.internalPlay();
                    }
                }
                else if (mode == 1) {
                    if (!player.isPlaying()) {
                        player.internalPlay();
                    }
                }
                if (isCancelled()) player.source.release();
            } else {
                player.source.release();
                // The returned flag is used only to describe a failed load in the ErrorState.
                int flag = player.source.setResource(path);
                player.handler.obtainMessage(5, record).sendToTarget();
                if (!player.source.isLoaded()) {
                    boolean play = false;
                    if (mode == 1 || mode == 2) {
                        play = true;
                    }
                    // The ErrorState carries whether playback was requested (mode 1 or 2) plus the
                    // load flag; the return below still unlocks through finally.
                    player.handler.obtainMessage(4, ErrorState.create(play, flag)).sendToTarget();
                    return;
                }
                if (!isCancelled()) {
                    if (mode == 1 || mode == 2) {
                        player.internalPlay();
                    }
                    if (isCancelled()) player.source.release();
                } else {
                    player.source.release();
                }
            }
        } catch (Exception e) {
            if (Logger.debug) {
                Log.e("BassPlayer", "setDataSource:" + BassErrorUtil.describeError(BASS.BASS_ERROR_UNKNOWN));
            }
        } finally {
            BassPlayer.lock.unlock();
        }
    }
}
