/*
 * Relative layout sized by a SquareSizer from XML attributes. RelativeLayout lays out its children
 * against the sizer's exact specs.
 */
package com.prisario.voicerecorder.view.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    private SquareHelper.SquareSizer mSquare;

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mSquare = SquareHelper.createSquareFromAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.mSquare != null) {
            // Records default sizes first so getMeasuredWidth and getMeasuredHeight hold pixel
            // sizes for the sizer to read.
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
