/*
 * Clips its children to a rounded rectangle whose corner radii come from XML, either one radius
 * for all corners or one per corner. onSizeChanged rebuilds the clip path for the current size,
 * and dispatchDraw clips to it around the children's drawing, so the path must exist before the
 * first draw. The view draws on a software layer.
 */
package com.prisario.voicerecorder.view.square;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Arrays;

import com.audio.voicerecorder.R;

public class CornerFrameLayout extends FrameLayout {

    private Path path;
    /**
     * Holds eight floats, an x and y radius per corner in the Path.addRoundRect order top-left,
     * top-right, bottom-right, bottom-left. Without attributes all stay 0 and the clip is a plain
     * rectangle.
     */
    private float[] mRadiusArray = new float[8];

    public CornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.path = new Path();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerFrameLayout);
            // If the attribute at styleable index 0 is present, every slot gets frameRadius.
            // Otherwise each corner reads its own attribute, 0 when absent.
            if (a.hasValue(0)) {
                Arrays.fill(mRadiusArray, a.getDimension(R.styleable.CornerFrameLayout_frameRadius, 0));
            } else {
                float leftTopRadius = a.getDimension(R.styleable.CornerFrameLayout_frameLeftTop, 0);
                float rightTopRadius = a.getDimension(R.styleable.CornerFrameLayout_frameRightTop, 0);
                float leftBottomRadius = a.getDimension(R.styleable.CornerFrameLayout_frameLeftBottom, 0);
                float rightBottomRadius = a.getDimension(R.styleable.CornerFrameLayout_frameRightBottom, 0);
                mRadiusArray[0] = leftTopRadius;
                mRadiusArray[1] = leftTopRadius;
                mRadiusArray[2] = rightTopRadius;
                mRadiusArray[3] = rightTopRadius;
                mRadiusArray[4] = rightBottomRadius;
                mRadiusArray[5] = rightBottomRadius;
                mRadiusArray[6] = leftBottomRadius;
                mRadiusArray[7] = leftBottomRadius;
            }
            a.recycle();
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        RectF rect = new RectF(0.0f, 0.0f, w, h);
        path.addRoundRect(rect, mRadiusArray, Path.Direction.CW);
    }
}
