/*
 * Handles a pick in the voice preset group: it clears the scene group's selection, then passes the
 * preset and its index to the hosting BaseEffectActivity's voice handler.
 */
package com.prisario.voicerecorder.activity.fragment;

import com.prisario.voicerecorder.activity.BaseEffectActivity;
import com.prisario.voicerecorder.entity.EffectPreset;
import com.prisario.voicerecorder.view.EffectLinearLayout;

class VoiceEffectListener implements EffectLinearLayout.EffectListener {
    final AudioEffectFragment fragment;

    VoiceEffectListener(AudioEffectFragment f) {
        fragment = f;
    }

    @Override
    public void onEffectSelected(EffectPreset effect, int index) {
        fragment.senceEffect.clearState();
        ((BaseEffectActivity) fragment.mActivity).dealChangeVoiceAudioEffect(effect, index);
    }
}
