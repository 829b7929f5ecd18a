package com.prisario.appwall.gift.loader;

/** Tells the listener, on the main thread, that a load of the type has begun. */
class MarkLoadingRunnable implements Runnable {
    final GiftLoadManager manager;
    final int type;

    MarkLoadingRunnable(GiftLoadManager manager, int type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onLoadStart(type);
        }
    }
}
