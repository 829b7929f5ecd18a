/*
 * Worker thread for the local load. It runs GiftMigration for the options first, then reads the
 * cached gifts and reports them to GiftLoadManager as type 0.
 */
package com.prisario.appwall.gift.loader;

import android.content.Context;

import com.prisario.appwall.AppWallOptions;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.gift.GiftMigration;

import java.util.List;

class LocalLoadThread extends Thread {
    private final GiftLoadManager manager;
    private final Context context;
    private final AppWallOptions request;

    LocalLoadThread(GiftLoadManager manager, Context context, AppWallOptions request) {
        this.manager = manager;
        this.context = context;
        this.request = request;
    }

    @Override
    public void run() {
        GiftMigration.migrate(context, request);
        List<GiftEntity> gifts = new LocalGiftLoader().loadLocalGifts(context, request, false);
        // type 0: local load
        manager.notifyLoaded(0, gifts);
    }
}
