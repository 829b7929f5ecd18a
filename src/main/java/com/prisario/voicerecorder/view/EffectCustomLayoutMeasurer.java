/*
 * Runnable that stores customContainer's measured height in layout.viewHeight, but only while
 * viewHeight is zero or negative, so a positive value is kept.
 */
package com.prisario.voicerecorder.view;

class EffectCustomLayoutMeasurer implements Runnable{
    final EffectCustomLayout layout;
    EffectCustomLayoutMeasurer(EffectCustomLayout effectCustomLayout) {
        this.layout=effectCustomLayout;
    }
    @Override
    public void run() {
        if (layout.viewHeight <= 0) {
            layout.viewHeight = layout.customContainer.getMeasuredHeight();
        }

    }
}
