/*
 * Image view sized by a SquareSizer from XML attributes. It measures like the square layouts:
 * default sizes are recorded first, then the sizer's exact specs go to the image view's own
 * measure. The one-argument constructor sets no sizer, so that view measures normally until
 * setSquare is called.
 */
package com.prisario.voicerecorder.view.square;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends androidx.appcompat.widget.AppCompatImageView {
    private SquareHelper.SquareSizer mSquare;

    public SquareImageView(@NonNull Context context) {
        super(context);
    }

    public SquareImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mSquare = SquareHelper.createSquareFromAttributes(context, attrs);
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

    /**
     * Takes effect on the next measure pass; this setter does not request one itself.
     */
    public void setSquare(SquareHelper.SquareSizer square) {
        this.mSquare = square;
    }
}
