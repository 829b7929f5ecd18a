/*
 * Shows only the part of the set text that fits on one line at the current width. setText keeps
 * the full text in mSource, and checkBroken cuts it with breakText. The cut prefix goes to the
 * superclass through setSuperText, which turns needCheck off so that inner setText is not
 * intercepted again. onSizeChanged reruns the cut whenever the width changes.
 */
package com.prisario.voicerecorder.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class BrokenWordTextView extends AppCompatTextView {
    private boolean needCheck = true;
    private static final char SPACE = 0x20;

    private CharSequence mSource;

    public BrokenWordTextView(Context c) {
        this(c, null);
    }

    public BrokenWordTextView(Context c, AttributeSet as) {
        super(c, as);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        checkBroken();
    }

    /**
     * With no usable width yet (before layout), nothing is passed to the superclass, so the new
     * text only appears once onSizeChanged calls this.
     */
    private void checkBroken() {
        int canvasWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mSource != null && canvasWidth > 0) {
            TextPaint paint = getPaint();
            int newOne = paint.breakText(mSource, 0, mSource.length(), true, canvasWidth, null);
            // breakText returns 0 when not even one character fits; the full source is then shown
            // rather than an empty string.
            if (newOne >= mSource.length() || newOne <= 0) {
                setSuperText(mSource);
            } else {
                setSuperText(mSource.subSequence(0, newOne));
            }
        }
    }

    private void setSuperText(CharSequence text) {
        needCheck = false;
        super.setText(text);
        needCheck = true;
    }

    private int findLastBrokenIndex(CharSequence text) {
        for (int i = text.length() - 1; i >= 0; i--) {
            if (isBrokenChar(text.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    private boolean isBrokenChar(char c) {
        return c == SPACE;
    }

    @Override
    public void setText(CharSequence ss, TextView.BufferType type) {
        // needCheck is false only for the duration of setSuperText, so every outside call is
        // stored and cut.
        if (needCheck) {
            mSource = ss;
            checkBroken();
        } else {
            super.setText(ss, type);
        }
    }
}
