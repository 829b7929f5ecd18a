/*
 * Delivers one load result to the manager's listener on the main thread, where notifyLoaded posts
 * it. The gifts may be null, and nothing happens when no listener is set.
 */
package com.prisario.appwall.gift.loader;

import java.util.List;

class ResultDispatchRunnable implements Runnable {
    final GiftLoadManager manager;
    final int type;
    final List gifts;

    ResultDispatchRunnable(GiftLoadManager manager, int type, List gifts) {
        this.manager = manager;
        this.type = type;
        this.gifts = gifts;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onLoadFinished2(type, gifts);
        }
    }
}
