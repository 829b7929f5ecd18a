/*
 * Horizontal RecyclerView that snaps the item closest to its centre into the middle and reports
 * that index. setWidth must run first, since it sets the centre offset and halfDataCount used to
 * clamp the selectable range. scrollCal picks the item nearest the centre among three around the
 * middle visible position, and scrollToCenter scrolls to it and records its window x in orignalX.
 * getScrollXByIndex then scales the selected item and its neighbour by how far the selected item
 * has moved from that recorded x.
 */
package com.prisario.voicerecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.voicerecorder.utils.MinItemFinder;
import com.lb.library.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalRecycleView extends RecyclerView {
    private int mWidth;
    /**
     * Position last snapped to centre; scrollCal compares against it to avoid repeated scrolls.
     */
    private int selectIndex;
    /**
     * Window x of the selected item at the moment its scroll to centre started.
     */
    private float orignalX;
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private RecyclerView.Adapter adapter;
    private int halfDataCount;
    /**
     * Nominal item width in dp, used for halfDataCount and as a fallback item centre.
     */
    private int basic = 100;
    private RecycleViewSelectListener recycleViewSelectListener;
    boolean isTouch = true;
    private List<MinItemFinder.Candidate> centerViewItems = new ArrayList<>();
    private int centerToLeftOffset;

    public HorizontalRecycleView(Context context) {
        super(context);
        initView();
    }

    public HorizontalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * This constructor also runs initView, so the scroll and touch listeners are installed.
     */
    public HorizontalRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void addOnScrollListener(OnScrollListener listener) {
        super.addOnScrollListener(listener);
    }

    public int getHalfDataCount() {
        return halfDataCount;
    }

    public void getScrollXByIndex() {
        LinearLayoutManager ll = (LinearLayoutManager) getLayoutManager();
        if (ll == null) {
            return;
        }
        View itemX = ll.findViewByPosition(selectIndex);
        if (itemX != null) {
            int[] itemPos = new int[2];
            itemX.getLocationInWindow(itemPos);
            float distance = Math.abs(orignalX - itemPos[0]);
            float lodcalX;
            // Example: width 100 and distance 25 give the selected item scale 0.75 and its
            // neighbour 1.05; one full item width or more of movement gives 1 and 1.2.
            if (distance >= itemX.getWidth()){
                lodcalX = 1;
            }else {
                lodcalX = itemX.getWidth() - distance;
                lodcalX /= itemX.getWidth();
            }
            float nextLodcalX;
            if (distance > itemX.getWidth()){
                nextLodcalX = 1.2F;
            }else {
                nextLodcalX = distance * 0.2f / itemX.getWidth() + 1.0F;
            }
            itemX.setScaleX(lodcalX);
            itemX.setScaleY(lodcalX);
            float currentSelectOff = orignalX - itemPos[0];
            // If the selected item has moved left of where it started the neighbour on the right
            // grows, otherwise the one on the left.
            View nextItem = ll.findViewByPosition(currentSelectOff >= 0 ? selectIndex + 1 : selectIndex - 1);
            if (nextItem != null){
                nextItem.setScaleX(nextLodcalX);
                nextItem.setScaleY(nextLodcalX);
            }
        }
    }

    public void initView() {
        scroll();
    }

    public void scroll() {
        addOnScrollListener(new HorizontalRecycleScrollListener(this));
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouch = true;
                if (recycleViewSelectListener != null){
                    recycleViewSelectListener.recycleTouch();
                }
                // Returning false leaves the touch to RecyclerView's own scrolling.
                return false;
            }
        });
    }


    public void scrollCal(boolean init) {
        LinearLayoutManager ll = (LinearLayoutManager) getLayoutManager();
        int pos1 = 0;
        int pos2 = 0;
        if (ll != null) {
            isTouch = false;
            pos1 = ll.findFirstVisibleItemPosition();
            pos2 = ll.findLastVisibleItemPosition();
            int curpos = pos1+(pos2 - pos1) / 2;
            centerViewItems.clear();
            // At position 0 the search is skipped and position 0 is used directly.
            if (curpos != 0) {
                // 取中间附近三个条目中离中心最近的一个
                for (int i = curpos - 1; i < curpos + 2; i++) {
                    View currentView = getLayoutManager().findViewByPosition(i);

                    // An item not laid out gets a fallback centre, e.g. mWidth 1080 with 100 dp as
                    // 300 px gives 690, a cost of 150.
                    int viewCenter = mWidth / 2 + DimenUtils.dpToPx(getContext(), basic) / 2;
                    if (currentView != null) {
                        viewCenter = currentView.getLeft() + currentView.getWidth() / 2;
                    }
                    centerViewItems.add(new MinItemFinder.Candidate(i, Math.abs(centerToLeftOffset  - viewCenter)));

                }
                MinItemFinder.Candidate best = MinItemFinder.findLowestCost(centerViewItems);
                curpos = best.position;
            }
            // With init true an unchanged position is not scrolled again; with init false it is
            // always re-centred.
            if (curpos != selectIndex || !init) {
                scrollToCenter(curpos);
                selectIndex = curpos;
            }
        }
    }

    public void scrollToCenter(final int index) {
        int realIndex = index;
        // Indices are clamped to halfDataCount..itemCount - halfDataCount - 1, e.g. 2..17 for 20
        // items and halfDataCount 2.
        if (realIndex < halfDataCount ){
            realIndex = halfDataCount;
        }
        if(adapter != null && realIndex >= adapter.getItemCount() - halfDataCount - 1){
            realIndex = adapter.getItemCount() - halfDataCount - 1;
        }
        EffectCustomManager ll = (EffectCustomManager) getLayoutManager();
            if (ll != null) {
                View currentView = ll.findViewByPosition(realIndex);
                Log.e("testlog", "scrollToCenter: "+currentView );
                // If the target item is not laid out nothing scrolls and the listener is not told.
                if (currentView == null){
                    return;
                }
                float orignX = (currentView.getWidth() / 2);
                // Example: item left 600, width 100, centre 540 gives a scroll of 110 px to the
                // right.
                int dis = (int) (currentView.getLeft() + orignX - centerToLeftOffset);
                smoothScrollBy(dis, 0, decelerateInterpolator);
                int[] itemPos = new int[2];
                currentView.getLocationInWindow(itemPos);
                orignalX = itemPos[0];
            }
        if (recycleViewSelectListener != null) {
            recycleViewSelectListener.selectIndex(realIndex);
        }

    }

    @Override
    public void setAdapter(RecyclerView.Adapter swapAdapter) {
        super.setAdapter(swapAdapter);
        adapter = swapAdapter;
    }

    public void setRecycleViewSelectListener(RecycleViewSelectListener recycleViewSelectListener) {
        this.recycleViewSelectListener = recycleViewSelectListener;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public void setWidth(int width) {
        mWidth = width;
        centerToLeftOffset = width / 2;
        // Example: width 1080 with 100 dp as 300 px gives 1080 / 300 / 2 = 1, rounded up to 2
        // below.
        halfDataCount = width / DimenUtils.dpToPx(getContext(), basic) / 2;
        // 保证为偶数
        if (halfDataCount % 2 != 0){
            halfDataCount+=1;
        }
    }

    public interface RecycleViewSelectListener {
        void selectIndex(int index);
        void recycleTouch();
    }
}
