/*
 * Runnable, posted to the main handler, that calls notifyDataChanged on the sync task's data
 * source.
 */
package com.prisario.appwall.data;

class DataChangeNotifier implements Runnable {

    final GiftStateSyncTask task;

    DataChangeNotifier(GiftStateSyncTask syncTask) {
        task = syncTask;
    }

    @Override
    public void run() {
        task.dataSource.notifyDataChanged();
    }
}
