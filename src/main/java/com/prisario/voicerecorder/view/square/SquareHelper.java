/*
 * Builds the sizer that square views use while measuring: type 1 gives RatioSquare, type 2
 * ScreenWidthSquare and any other value DefaultSquare, each given the ratio.
 * createSquareFromAttributes reads type and ratio from XML and always returns a sizer, so views
 * inflated from XML never measure without one.
 */
package com.prisario.voicerecorder.view.square;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.audio.voicerecorder.R;

public class SquareHelper {
    public static SquareHelper.SquareSizer createSquareByType(int type, float ratio) {
        return type == 1 ? new RatioSquare(ratio) : (type == 2 ? new ScreenWidthSquare(ratio) : new DefaultSquare(ratio));
    }

    public static SquareHelper.SquareSizer createSquareFromAttributes(Context context, AttributeSet attrs) {
        // With a null AttributeSet these defaults stand and the result is DefaultSquare with ratio
        // 1.
        int type = 0;
        float ratio = 1.0F;
        if (attrs != null) {
            // R.styleable.Square index 0 is the type, defaulting to 0, and index 1 is the ratio,
            // defaulting to 1.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Square);
            type = a.getInt(R.styleable.Square_squareType, 0);
            ratio = a.getFloat(R.styleable.Square_squareRatio, 1.0F);
            a.recycle();
        }

        return createSquareByType(type, ratio);
    }

    public interface SquareSizer {
        int[] computeSize(int widthMeasureSpec, int heightMeasureSpec);
    }
}
