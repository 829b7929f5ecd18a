/*
 * Runnable that applies a width captured at construction to the seek bar, passing the bar's
 * current Y and false to setRectWidth.
 */
package com.prisario.voicerecorder.view;

class EffectSeekBarWidthUpdater implements Runnable{
    final EffectSeekBar bar;
    final float rectWidth;

    EffectSeekBarWidthUpdater(EffectSeekBar bar, float rectWidth) {
        this.bar=bar;
        this.rectWidth=rectWidth;
    }

    @Override
    public void run() {
        bar.setRectWidth(rectWidth, bar.getY(), false);
    }
}
