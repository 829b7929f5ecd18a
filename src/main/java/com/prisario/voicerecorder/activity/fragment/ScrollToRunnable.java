/*
 * Smoothly scrolls AudioEffectFragment's scrollView to y offset position; titleClick posts it with
 * the voice group's height.
 */
package com.prisario.voicerecorder.activity.fragment;

class ScrollToRunnable implements Runnable {
    final AudioEffectFragment fragment;
    final int position;

    ScrollToRunnable(AudioEffectFragment f, int p) {
        fragment = f;
        position = p;
    }

    @Override
    public void run() {
        fragment.scrollView.smoothScrollTo(0, position);
    }
}
