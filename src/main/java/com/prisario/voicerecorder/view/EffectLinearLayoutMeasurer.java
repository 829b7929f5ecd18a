/*
 * Runnable that stores effectRecycle's measured height in layout.viewHeight, but only while
 * viewHeight is zero or negative, so a positive value is kept.
 */
package com.prisario.voicerecorder.view;

class EffectLinearLayoutMeasurer implements Runnable{
    final EffectLinearLayout layout;
    EffectLinearLayoutMeasurer(EffectLinearLayout effectLinearLayout) {
        this.layout=effectLinearLayout;
    }
    @Override
    public void run() {
        if (layout.viewHeight <= 0) {
            layout.viewHeight = layout.effectRecycle.getMeasuredHeight();
        }

    }
}
