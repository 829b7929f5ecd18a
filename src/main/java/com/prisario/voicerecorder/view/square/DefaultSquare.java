package com.prisario.voicerecorder.view.square;

import android.view.View;

/** A square as large as the smaller side; the ratio is not used. */
public class DefaultSquare implements SquareHelper.SquareSizer {

    public DefaultSquare(float ratio) {
    }

    public int[] computeSize(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(widthMeasureSpec, heightMeasureSpec);
        return new int[]{View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)};
    }
}
