/*
 * Smoothly scrolls AudioEffectCustomFragment's scrollView to the y offset given as position, with
 * x kept at 0.
 */
package com.prisario.voicerecorder.activity.fragment;

class ScrollRunnable implements Runnable {
    final AudioEffectCustomFragment fragment;
    final int position;

    ScrollRunnable(AudioEffectCustomFragment f, int p) {
        fragment = f;
        position = p;
    }

    @Override
    public void run() {
        fragment.scrollView.smoothScrollTo(0, position);
    }
}
