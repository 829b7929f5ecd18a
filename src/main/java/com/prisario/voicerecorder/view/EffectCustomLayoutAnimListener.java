/*
 * Animator update listener that truncates each animated Float to an int and applies it as
 * customContainer's height through EffectCustomLayout.setViewHeight; the animator must produce
 * Float values.
 */
package com.prisario.voicerecorder.view;

import android.animation.ValueAnimator;

class EffectCustomLayoutAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final EffectCustomLayout layout;
    EffectCustomLayoutAnimListener(EffectCustomLayout customLayout) {
        this.layout=customLayout;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        EffectCustomLayout.setViewHeight(layout.customContainer, value.intValue());
    }
}
