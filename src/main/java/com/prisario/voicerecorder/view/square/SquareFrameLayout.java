/*
 * Frame layout whose size is chosen by a SquareSizer built from XML attributes. The one-argument
 * constructor sets no sizer, so that view measures like a plain frame until setSquare supplies
 * one.
 */
package com.prisario.voicerecorder.view.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SquareFrameLayout extends FrameLayout {
    private SquareHelper.SquareSizer mSquare;

    public SquareFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mSquare = SquareHelper.createSquareFromAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.mSquare != null) {
            // getDefaultSize gives the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED, so
            // AT_MOST 1000 by EXACTLY 800 hands 1000 and 800 to computeSize, whose exact specs
            // drive the real pass.
            this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int[] size = this.mSquare.computeSize(this.getMeasuredWidth(), this.getMeasuredHeight());
            super.onMeasure(size[0], size[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setSquare(SquareHelper.SquareSizer square) {
        this.mSquare = square;
    }
}
