/*
 * Starts local and network gift loads on their own worker threads and skips a request while a load
 * of the same kind is still flagged as running. Each load call sets its volatile flag and posts a
 * MarkLoadingRunnable to the main thread before starting its thread. The thread then calls
 * notifyLoaded, which clears the flag and posts the gifts, possibly null, to the listener on the
 * main thread.
 */
package com.prisario.appwall.gift.loader;

import android.content.Context;

import com.prisario.appwall.AppWallOptions;
import com.prisario.appwall.GiftEntity;
import com.lb.library.MainThread;

import java.util.List;

public class GiftLoadManager {
    /**
     * Package-private so that ResultDispatchRunnable can read it, and it may be null.
     */
    GiftLoadListener listener;
    private volatile boolean localLoading;
    private volatile boolean netLoading;

    public GiftLoadManager(GiftLoadListener giftLoadListener) {
        this.listener = giftLoadListener;
    }

    // type 1 is the network load, any other type the local load
    private void markLoading(int type) {
        if (type == 1) {
            netLoading = true;
        } else {
            localLoading = true;
        }
        MainThread.getInstance().post(new MarkLoadingRunnable(this, type));
    }

    /**
     * Called from the worker thread. The flag is cleared before the post, so a new load of that
     * type can start while this result is still queued.
     */
    void notifyLoaded(int type, List<GiftEntity> gifts) {
        if (type == 1) {
            netLoading = false;
        } else {
            localLoading = false;
        }
        MainThread.getInstance().post(new ResultDispatchRunnable(this, type, gifts));
    }

    public void loadLocal(Context context, AppWallOptions options) {
        if (localLoading) {
            return;
        }
        markLoading(0);
        new LocalLoadThread(this, context, options).start();
    }

    public void loadNet(Context context, AppWallOptions options, boolean force) {
        if (netLoading) {
            return;
        }
        markLoading(1);
        new NetLoadThread(this, context, options, force).start();
    }

    public boolean isNetLoading() {
        return netLoading;
    }
}
