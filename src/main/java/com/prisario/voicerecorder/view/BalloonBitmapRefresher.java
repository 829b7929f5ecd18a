/*
 * Runnable that, when run, replaces the balloon view's bitmapBalloon with a fresh rendering of its
 * img drawable.
 */
package com.prisario.voicerecorder.view;

class BalloonBitmapRefresher implements Runnable {
    final BalloonView balloon;
    BalloonBitmapRefresher(BalloonView balloonView) {
        this.balloon=balloonView;
    }

    @Override
    public void run() {
        balloon.bitmapBalloon = balloon.getBitmapFromVectorDrawable(balloon.img);
    }
}
