/*
 * LinearLayoutManager whose horizontal scrolling can be switched on or off at runtime. The flag
 * starts true and setScrollable changes it. canScrollHorizontally reports the flag, while vertical
 * scrolling keeps the default behaviour.
 */
package com.prisario.voicerecorder.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class EffectCustomManager extends LinearLayoutManager {
    private boolean scrollable = true;

    public EffectCustomManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public EffectCustomManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
