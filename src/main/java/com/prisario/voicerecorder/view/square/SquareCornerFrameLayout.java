/*
 * Combines SquareHelper sizing with CornerFrameLayout's rounded clipping. The sizer comes from the
 * same XML attributes. onMeasure turns the default measured size into the sizer's exact specs
 * before the frame measures its children, and setSquare with null falls back to plain measuring.
 */
package com.prisario.voicerecorder.view.square;

import android.content.Context;
import android.util.AttributeSet;

public class SquareCornerFrameLayout extends CornerFrameLayout {
    private SquareHelper.SquareSizer mSquare;

    public SquareCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mSquare = SquareHelper.createSquareFromAttributes(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.mSquare != null) {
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
