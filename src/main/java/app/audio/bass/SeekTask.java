/*
 * Queued task that seeks the player's loaded channel to a millisecond position while holding
 * BassPlayer.lock. It clears the player's pending seek and posts message 2 whether or not a source
 * was loaded.
 */
package app.audio.bass;

import android.util.Log;

import com.lb.library.Logger;
import com.lb.library.executor.PriorityExecutor;
import com.un4seen.bass.BASS;

class SeekTask extends PriorityExecutor.PriorityTask {
    final BassPlayer player;
    final int position;

    SeekTask(BassPlayer player, int priority, int position) {
        super(priority);
        this.player = player;
        this.position = position;
    }

    @Override
    public void onRun() {
        try {
            BassPlayer.lock.lock();
            if (player.source.isLoaded()) {
                // Milliseconds become seconds, then bytes: 2500 becomes 2.5 s, which BASS turns
                // into a byte offset for the channel's own format.
                BASS.BASS_ChannelSetPosition(player.source.getHandle(), BASS.BASS_ChannelSeconds2Bytes(player.source.getHandle(), position / 1000.0f), 0);
                BassErrorUtil.logLastError("BassPlayer ->seekTo");
            }
            player.clearPendingSeek();
            player.handler.obtainMessage(2, 1, 0).sendToTarget();
        } catch (Exception e) {
            if (Logger.debug) {
                Log.e("BassPlayer", "seek:" + BassErrorUtil.describeError(BASS.BASS_ERROR_UNKNOWN));
            }
        } finally {
            BassPlayer.lock.unlock();
        }
    }
}
