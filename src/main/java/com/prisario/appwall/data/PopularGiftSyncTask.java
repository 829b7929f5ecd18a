/*
 * Background task that submits its gift list to the GiftDbLock singleton with a new
 * GiftLCountTable, after pickRandomGift resets each candidate's left count.
 */
package com.prisario.appwall.data;

import com.prisario.appwall.gift.GiftDbLock;
import com.prisario.appwall.gift.GiftLCountTable;

import java.util.List;

class PopularGiftSyncTask implements Runnable {

    final List gifts;
    final GiftDataSource dataSource;

    PopularGiftSyncTask(GiftDataSource source, List dataList) {
        dataSource = source;
        gifts = dataList;
    }

    @Override
    public void run() {
        GiftDbLock.getInstance().submit(gifts, new GiftLCountTable());
    }
}
