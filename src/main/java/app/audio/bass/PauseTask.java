/*
 * Queued task that pauses a BassPlayer under the shared BassPlayer.lock, then posts message 1 with
 * false to player.handler after releasing the lock.
 */
package app.audio.bass;

import com.lb.library.executor.PriorityExecutor;

class PauseTask extends PriorityExecutor.PriorityTask {
    final BassPlayer player;

    PauseTask(BassPlayer player, int priority) {
        super(priority);
        this.player = player;
    }

    @Override
    public void onRun() {
        BassPlayer.lock.lock();
        player.internalPause();
        BassPlayer.lock.unlock();
        player.handler.obtainMessage(1, Boolean.valueOf(false)).sendToTarget();
    }
}
