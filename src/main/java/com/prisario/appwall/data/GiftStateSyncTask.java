/*
 * Runs on the IO executor to reconcile each gift's installed flag with
 * GiftContentUtil.isInstalled, flipping any mismatch; if at least one flag changed, it posts
 * DataChangeNotifier to the main handler so data-change listeners hear of it.
 */
package com.prisario.appwall.data;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.util.GiftContentUtil;
import com.lb.library.MainHandler;

import java.util.Iterator;
import java.util.List;

class GiftStateSyncTask implements Runnable {

    final GiftDataSource dataSource;
    final List gifts;

    GiftStateSyncTask(GiftDataSource source, List dataList) {
        dataSource = source;
        gifts = dataList;
    }

    @Override
    public void run() {
        boolean changed = false;
        GiftEntity giftEntity;
        for (Iterator iterator = gifts.iterator(); iterator.hasNext(); ) {
            giftEntity = (GiftEntity) iterator.next();
            boolean oldState = giftEntity.isInstalled();
            boolean currentState = GiftContentUtil.isInstalled(dataSource.context, giftEntity.getPackageName());
            if (oldState != currentState) {
                giftEntity.setInstalled(!giftEntity.isInstalled());
                changed = true;
            }
        }
        // An unchanged scan posts nothing, so listeners are not called.
        if (changed) {
            MainHandler.getInstance().post(new DataChangeNotifier(this));
        }
    }
}
