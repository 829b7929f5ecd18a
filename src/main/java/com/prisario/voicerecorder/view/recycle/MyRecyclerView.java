/*
 * Adds an optional empty view to RecyclerView, shown with the list hidden while the adapter holds
 * zero items. An AdapterChangeObserver registered on the current adapter calls checkIfEmpty on
 * count changes. setAdapter and setEmptyView call it as well, so either can be set first.
 */
package com.prisario.voicerecorder.view.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    private final RecyclerView.AdapterDataObserver observer;

    private View mEmptyView;

    public MyRecyclerView(Context context) {
        super(context);
        this.observer = new AdapterChangeObserver(this);
    }

    public MyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.observer = new AdapterChangeObserver(this);
    }

    public MyRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.observer = new AdapterChangeObserver(this);
    }

    /**
     * Does nothing until both an empty view and an adapter are present.
     */
    final void checkIfEmpty() {
        if (this.mEmptyView != null && getAdapter() != null) {
            boolean isEmpty = this.getAdapter().getItemCount() == 0;
            this.mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            this.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter newAdapter) {
        // Unregistering from the old adapter first stops it from toggling visibility after it has
        // been replaced.
        RecyclerView.Adapter adapter = this.getAdapter();
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(this.observer);
        }

        super.setAdapter(newAdapter);
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(this.observer);
        }

        this.checkIfEmpty();
    }

    public void setEmptyView(View view) {
        this.mEmptyView = view;
        this.checkIfEmpty();
    }

}
