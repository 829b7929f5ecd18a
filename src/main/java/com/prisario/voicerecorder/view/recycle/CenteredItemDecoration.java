/*
 * Places the first and last items of a row at the screen centre by giving their outer side a large
 * margin. For each item it measures item_layout, derives edgeMargin from half the screen width,
 * and writes the view's layout margins directly. outRect is left to the base class, which zeroes
 * it, so all spacing comes from those margins with fixed 10px top and bottom.
 */
package com.prisario.voicerecorder.view.recycle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.lb.library.ContextHolder;
import com.lb.library.DimenUtils;

public class CenteredItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing = 0; // Set the desired spacing value in dp
    private int itemWidth;
    private int edgeMargin;


    //将dp转换为px
    private int dpToPx(int dp) {
        // Uses the system density and rounds to nearest: 15dp at density 2.625 gives 39.375 + 0.5,
        // truncated to 39px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    // 获取屏幕宽度
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取item宽度并计算屏幕居中位置
        FrameLayout itemView = view.findViewById(R.id.item_layout);
        // measure(0, 0) passes UNSPECIFIED specs, so the width is the item's own preferred width,
        // not one bounded by the parent.
        itemView.measure(0, 0);
        itemWidth = itemView.getMeasuredWidth() + dpToPx(15);
        // Example: on a 1080px screen at density 3 with a 120px item, itemWidth is 120 + 45 = 165
        // and edgeMargin is 540 - 82 minus twice DimenUtils' value for 15dp; on narrow screens it
        // can go negative.
        edgeMargin = (getScreenWidth(view.getContext()) / 2) - (itemWidth / 2) - DimenUtils.dp2px(ContextHolder.getInstance().getApplication(), 15.0F) * 2;

        int position = parent.getChildAdapterPosition(view);
        int totalItemCount = parent.getAdapter().getItemCount();

        int leftMargin, rightMargin;
        // With spacing at 0, dpToPx(spacing) is 0, so the else branches run only when edgeMargin
        // is negative and then put that negative margin on both sides.
        if (position == 0) {
            // First item, adjust left margin to center the first item
            if (edgeMargin >= dpToPx(spacing)) {
                leftMargin = edgeMargin;
                rightMargin = dpToPx(spacing);
            } else {
                leftMargin = edgeMargin;
                rightMargin = leftMargin;
            }

        } else if (position == totalItemCount - 1) {
            // Last item, adjust right margin to center the last item
            if (edgeMargin >= dpToPx(spacing)) {
                leftMargin = dpToPx(spacing);
                rightMargin = edgeMargin;
            } else {
                leftMargin = edgeMargin;
                rightMargin = leftMargin;
            }


        } else {
            // Spacing for other items
            leftMargin = dpToPx(spacing);
            rightMargin = dpToPx(spacing);
        }

        // Set margins for the items
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(leftMargin, 10, rightMargin, 10);
        view.setLayoutParams(layoutParams);


        super.getItemOffsets(outRect, view, parent, state);
    }
}
