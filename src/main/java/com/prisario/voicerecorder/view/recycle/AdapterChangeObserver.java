/*
 * Forwards the adapter notifications that can change the item count to
 * MyRecyclerView.checkIfEmpty, so the list and its empty view swap visibility as items arrive or
 * leave.
 */
package com.prisario.voicerecorder.view.recycle;

import androidx.recyclerview.widget.RecyclerView;

class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    final MyRecyclerView recyclerView;

    AdapterChangeObserver(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        this.recyclerView.checkIfEmpty();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        this.recyclerView.checkIfEmpty();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        this.recyclerView.checkIfEmpty();
    }
}
