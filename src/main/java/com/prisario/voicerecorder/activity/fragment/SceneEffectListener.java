/*
 * Handles a pick in the scene preset group: it clears the voice group's selection, then passes the
 * preset and its index to the hosting BaseEffectActivity's scene handler.
 */
package com.prisario.voicerecorder.activity.fragment;

import com.prisario.voicerecorder.activity.BaseEffectActivity;
import com.prisario.voicerecorder.entity.EffectPreset;
import com.prisario.voicerecorder.view.EffectLinearLayout;

class SceneEffectListener implements EffectLinearLayout.EffectListener {
    final AudioEffectFragment fragment;

    SceneEffectListener(AudioEffectFragment f) {
        fragment = f;
    }

    @Override
    public void onEffectSelected(EffectPreset effect, int index) {
        fragment.voiceEffect.clearState();
        ((BaseEffectActivity) fragment.mActivity).dealChangeSceneAudioEffect(effect, index);
    }
}
