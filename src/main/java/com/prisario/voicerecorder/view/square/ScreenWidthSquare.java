/*
 * Makes a square from the smaller of the two pixel sizes it is given: scaled by 0.95 below 240dp,
 * by 0.8 below 300dp, and by ratio from 300dp up. A ratio of zero or less becomes 1.
 */
package com.prisario.voicerecorder.view.square;

import android.view.View;

import com.lb.library.ContextHolder;
import com.lb.library.DimenUtils;

public class ScreenWidthSquare implements SquareHelper.SquareSizer {
    private float ratio;

    public ScreenWidthSquare(float ratio) {
        this.ratio = ratio <= 0.0F ? 1.0F : ratio;
    }

    public int[] computeSize(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = Math.min(widthMeasureSpec, heightMeasureSpec);
        int radio = (int) DimenUtils.px2dp(ContextHolder.getInstance().getApplication(), (float) defaultSize);
        // Example: if the smaller side is 600px and px2dp gives 200, the side is 570px, exact in
        // both directions.
        int radommity = (int) ((float) defaultSize * (radio < 240 ? 0.95F : (radio < 300 ? 0.8F : this.ratio)));
        return new int[]{View.MeasureSpec.makeMeasureSpec(radommity, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(radommity, View.MeasureSpec.EXACTLY)};
    }
}
