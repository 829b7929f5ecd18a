/*
 * Worker thread for the network load. It runs NetGiftLoader.load with the given options and
 * refresh flag and reports the result to GiftLoadManager as type 1.
 */
package com.prisario.appwall.gift.loader;

import android.content.Context;

import com.prisario.appwall.AppWallOptions;
import com.prisario.appwall.GiftEntity;

import java.util.List;

class NetLoadThread extends Thread {
    private final GiftLoadManager manager;
    private final Context context;
    private final AppWallOptions request;
    private final boolean forceRefresh;

    NetLoadThread(GiftLoadManager manager, Context context, AppWallOptions request, boolean forceRefresh) {
        this.manager = manager;
        this.context = context;
        this.request = request;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        // A null result, meaning nothing new or a failed fetch, is still reported, which clears
        // the network-loading flag.
        List<GiftEntity> gifts = new NetGiftLoader().load(context, request, forceRefresh);
        // type 1: network load
        manager.notifyLoaded(1, gifts);
    }
}
