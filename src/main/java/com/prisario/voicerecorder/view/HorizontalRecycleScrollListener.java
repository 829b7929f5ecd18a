/*
 * Scroll listener that forwards a HorizontalRecycleView's scrolling to its scrollCal method:
 * scrollCal(true) on each scroll step while isTouch is set, and scrollCal(false) once scrolling
 * goes idle.
 */
package com.prisario.voicerecorder.view;

import androidx.recyclerview.widget.RecyclerView;

class HorizontalRecycleScrollListener  extends RecyclerView.OnScrollListener {
    final HorizontalRecycleView recycleView;

    //这里是监听滑动事件的。
    HorizontalRecycleScrollListener(HorizontalRecycleView horizontalRecycleView) {
        this.recycleView=horizontalRecycleView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {   //停止滚动
            recycleView.scrollCal(false);
        }

    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scroll steps while isTouch is false trigger nothing; the idle state above calls
        // scrollCal(false) whatever isTouch holds.
        if(recycleView.isTouch){
            recycleView.scrollCal(true);
        }
    }
}
