/*
 * When run, calls notifyDataSetChanged on the given list adapter; setRecords posts it to the main
 * thread.
 */
package com.prisario.voicerecorder.adapter;

class RefreshRunnable implements Runnable {
    final RecordListAdapter adapter;
    RefreshRunnable(RecordListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
