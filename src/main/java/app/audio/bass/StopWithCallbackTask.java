/*
 * Queued task that stops playback of the player's loaded channel under BassPlayer.lock by pausing
 * it and, when resetPosition is set, rewinding it to byte 0. It then posts message 1 and the
 * optional callback to player.handler, so the callback runs after the stop has been applied. When
 * no source is loaded, neither the message nor the callback is sent.
 */
package app.audio.bass;

import android.util.Log;

import com.lb.library.executor.PriorityExecutor;
import com.un4seen.bass.BASS;

class StopWithCallbackTask extends PriorityExecutor.PriorityTask {
    final BassPlayer player;
    final boolean resetPosition;
    final Runnable callback;

    StopWithCallbackTask(BassPlayer player, int priority, boolean resetPosition, Runnable callback) {
        super(priority);
        this.player = player;
        this.resetPosition = resetPosition;
        this.callback = callback;
    }

    @Override
    public void onRun() {
        try {
            BassPlayer.lock.lock();
            if (player.source.isLoaded()) {
                if (player.isPlaying()) {
                    BASS.BASS_ChannelPause(player.source.getHandle());
                    BassErrorUtil.logLastError("BassPlayer ->stop1");
                }
                if (resetPosition) {
                    // Zero seconds converts to byte 0 whatever the channel's format.
                    BASS.BASS_ChannelSetPosition(player.source.getHandle(), BASS.BASS_ChannelSeconds2Bytes(player.source.getHandle(), 0.0d), 0);
                    BassErrorUtil.logLastError("BassPlayer ->stop2");
                }
                player.handler.sendEmptyMessage(1);
                if (callback != null) player.handler.post(callback);
            }
        } catch (Exception e) {
            Log.e("BassPlayer", "stop:" + BassErrorUtil.describeError(BASS.BASS_ERROR_UNKNOWN));
        } finally {
            BassPlayer.lock.unlock();
        }
    }
}
