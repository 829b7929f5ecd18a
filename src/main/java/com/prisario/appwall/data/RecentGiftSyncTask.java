/*
 * Background task that submits its gift list to the GiftDbLock singleton with a new
 * GiftRCountTable, after pickPopularGift resets each candidate's popular count.
 */
package com.prisario.appwall.data;

import com.prisario.appwall.gift.GiftDbLock;
import com.prisario.appwall.gift.GiftRCountTable;

import java.util.List;

class RecentGiftSyncTask implements Runnable {

    final List gifts;
    final GiftDataSource dataSource;

    RecentGiftSyncTask(GiftDataSource source, List dataList) {
        dataSource = source;
        gifts = dataList;
    }

    @Override
    public void run() {
        GiftDbLock.getInstance().submit(gifts, new GiftRCountTable());
    }
}
