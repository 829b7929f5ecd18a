/*
 * Background task that submits its gift list to the GiftDbLock singleton with a new
 * GiftSubmittedTable, after onLoadFinished2 flags newly tracked downloads.
 */
package com.prisario.appwall.data;

import com.prisario.appwall.gift.GiftDbLock;
import com.prisario.appwall.gift.GiftSubmittedTable;

import java.util.List;

class GiftSyncTask implements Runnable {

    final List gifts;
    final GiftDataSource dataSource;

    GiftSyncTask(GiftDataSource source, List dataList) {
        dataSource = source;
        gifts = dataList;
    }

    @Override
    public void run() {
        GiftDbLock.getInstance().submit(gifts, new GiftSubmittedTable());
    }
}
