/*
 * GridLayoutManager with vertical scrolling turned off. scrollable starts false and nothing in
 * this class changes it, so canScrollVertically always returns false.
 */
package com.prisario.voicerecorder.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class EffectLayoutManager extends GridLayoutManager {
    private boolean scrollable = false;

    public EffectLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public EffectLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollable;
    }
}
