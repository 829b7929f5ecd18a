/*
 * Performs the same centring as EqCenterRunnable: scrolls customEQHz so the item at position sits
 * at the screen centre, then resets the layout manager's scrollable flag.
 */
package com.prisario.voicerecorder.activity.fragment;

import android.view.View;

import com.prisario.voicerecorder.view.EffectCustomManager;
import com.lb.library.ScreenUtil;

class EqCenterRunnableAlt implements Runnable {
    final AudioEffectCustomFragment fragment;
    final int position;

    EqCenterRunnableAlt(AudioEffectCustomFragment f, int p) {
        fragment = f;
        position = p;
    }

    @Override
    public void run() {
        View view = fragment.customEQHz.getLayoutManager().findViewByPosition(position);
        // An item that is not laid out is skipped without scrolling.
        if (view == null) {
            return;
        }
        int viewWidth = view.getWidth() / 2;
        int screenCenter = ScreenUtil.getScreenWidth(fragment.mActivity) / 2;
        // For example, left 100, width 300 and screen width 720 give 100 - 360 + 150 = -110, a
        // scroll of 110 pixels to the left.
        int scrollDx = view.getLeft() - screenCenter + viewWidth;
        ((EffectCustomManager)fragment.customEQHz.getLayoutManager()).setScrollable(true);
        // Scrolling is forced on for this call, then allowed only when the equalizer is checked
        // and the preset has dx8Parameq or bass_bfx_freeverb.
        fragment.customEQHz.smoothScrollBy(scrollDx, 0, fragment.decelerateInterpolator);
        ((EffectCustomManager) fragment.customEQHz.getLayoutManager()).setScrollable(fragment.equalizerLayout.isChecked() && fragment.effectPreset != null && (fragment.effectPreset.dx8Parameq != null || fragment.effectPreset.bass_bfx_freeverb != null));
    }
}
