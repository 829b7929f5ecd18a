/*
 * Edit text that draws its own underline as a filled bar along its bottom edge, in either a fixed
 * colour or the current text colour. The constructor reads the style attributes and reserves
 * bottom padding, onDraw paints the bar on every draw, and the setters change colour, auto-colour
 * or height and request a redraw.
 */
package com.lb.library.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lb.library.AttrIds;
import com.lb.library.DimenUtils;

public class CustomEditText extends AppCompatEditText {
    private int mUnderlineColor = Color.WHITE;
    private boolean mUnderlineAutoColor = true;
    private boolean mUnderlineAutoPaddingBottom = true;
    private final Rect mRect = new Rect();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mUnderlineHeight;

    public CustomEditText(Context context) {
        this(context, null);
    }

    /**
     * Defaults to a 1dp underline, and XML attributes can override the height, the colour and both
     * auto flags. Bottom padding is raised to the underline height when it is smaller, so the text
     * does not sit under the bar.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mUnderlineHeight = DimenUtils.dpToPx(context, 1);
        if (attrs != null) {
            final TypedArray a = getResources().obtainAttributes(attrs, AttrIds.CustomEditText);
            mUnderlineHeight = a.getDimensionPixelOffset(AttrIds.CustomEditText_underlineHeight, mUnderlineHeight);
            mUnderlineColor = a.getColor(AttrIds.CustomEditText_underlineColor, Color.WHITE);
            mUnderlineAutoColor = a.getBoolean(AttrIds.CustomEditText_underlineAutoColor, true);
            mUnderlineAutoPaddingBottom = a.getBoolean(AttrIds.CustomEditText_underlineAutoPaddingBottom, true);
            a.recycle();
        }

        if (mUnderlineAutoPaddingBottom && getPaddingBottom() < mUnderlineHeight) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), mUnderlineHeight);
        }

        mPaint.setStrokeWidth(mUnderlineHeight);
        mPaint.setColor(mUnderlineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mUnderlineHeight > 0) {
            if (mUnderlineAutoColor) {
                // In auto mode the colour is re-read on every draw, so the bar follows any change
                // in the current text colour.
                mPaint.setColor(getCurrentTextColor());
            }
            // The canvas is shifted by the scroll offset, so the bar is moved by getScrollX and
            // getScrollY to stay at the visible bottom while the text scrolls.
            mRect.set(0, 0, getWidth(), mUnderlineHeight);
            mRect.offsetTo(getScrollX(), getScrollY() + getHeight() - mUnderlineHeight);
            canvas.drawRect(mRect, mPaint);
        }
    }

    public void setUnderlineAutoColor(boolean auto) {
        mUnderlineAutoColor = auto;
        if (!auto) {
            mPaint.setColor(mUnderlineColor);
        }
        postInvalidate();
    }

    /**
     * Setting an explicit colour also turns auto colour off.
     */
    public void setUnderlineColor(int underlineColor) {
        mUnderlineColor = underlineColor;
        mPaint.setColor(mUnderlineColor);
        mUnderlineAutoColor = false;
        postInvalidate();
    }

    /**
     * Affects only drawing, because the bottom padding sized in the constructor is not recomputed
     * here; a value of 0 or less hides the underline.
     */
    public void setUnderlineHeight(int underlineHeight) {
        mUnderlineHeight = underlineHeight;
        postInvalidate();
    }
}
