/*
 * Runs a player's internal play step as a prioritized executor task, holding the player class's
 * static lock for that call.
 */
package app.audio.bass;

import com.lb.library.executor.PriorityExecutor;

class PlayTask extends PriorityExecutor.PriorityTask {
    final BassPlayer player;

    PlayTask(BassPlayer player, int priority) {
        super(priority);
        this.player = player;
    }

    @Override
    public void onRun() {
        // The lock is static, so play steps run through these tasks never overlap, even for
        // different players.
        BassPlayer.lock.lock();
        player.internalPlay();
        BassPlayer.lock.unlock();
    }
}
