/*
 * Sizes a view from its width alone: both returned specs are EXACTLY, the height being the width
 * times the ratio.
 */
package com.prisario.voicerecorder.view.square;

import android.view.View;

/** Keeps the width and makes the height width × ratio. */
public class RatioSquare implements SquareHelper.SquareSizer {
    private float ratio;

    public RatioSquare(float ratio) {
        // A ratio of zero or below becomes 1, giving a square.
        this.ratio = ratio <= 0.0F ? 1.0F : ratio;
    }

    public int[] computeSize(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 300 with ratio 0.5 gives 300 by 150; the cast truncates fractions.
        return new int[]{View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (widthMeasureSpec * ratio), View.MeasureSpec.EXACTLY)};
    }
}
