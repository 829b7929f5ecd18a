/*
 * Animator update listener that truncates each animated Float to an int and applies it as
 * effectRecycle's height through EffectLinearLayout.setViewHeight; the animator must produce Float
 * values.
 */
package com.prisario.voicerecorder.view;

import android.animation.ValueAnimator;

class EffectLinearLayoutAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final EffectLinearLayout layout;
    EffectLinearLayoutAnimListener(EffectLinearLayout baseLayout) {
        this.layout=baseLayout;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        EffectLinearLayout.setViewHeight(layout.effectRecycle, value.intValue());
    }
}
