/*
 * Runnable posted from PlaySeekBar.onLayout that re-renders the bar's img drawable into its
 * bitmapBalloon thumb bitmap.
 */
package com.prisario.voicerecorder.view;

class PlaySeekBarBitmapRefresher  implements Runnable {
    final PlaySeekBar bar;
    PlaySeekBarBitmapRefresher(PlaySeekBar playSeekBar) {
        this.bar=playSeekBar;
    }

    @Override
    public void run() {
        bar.bitmapBalloon = bar.getBitmapFromVectorDrawable(bar.img);
    }
}
