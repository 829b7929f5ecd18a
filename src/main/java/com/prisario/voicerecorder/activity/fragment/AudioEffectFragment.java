/*
 * Shows two collapsible preset groups, voice presets and scene presets, each an EffectLinearLayout
 * filled from EffectPresetManager, and passes the chosen preset to the hosting BaseEffectActivity.
 * onBindView calls initData, which wires the views and listeners and then calls setData to load
 * the presets and push an initial selection to the activity. VoiceEffectListener and
 * SceneEffectListener clear the opposite group before forwarding a pick, so at most one group
 * shows a selection. The reset button restores the copy of the initial preset kept in
 * orignalEffect.
 */
package com.prisario.voicerecorder.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.audio.control.EffectPresetManager;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.BaseEffectActivity;
import com.prisario.voicerecorder.activity.base.BaseFragment;
import com.prisario.voicerecorder.entity.EffectPreset;
import com.prisario.voicerecorder.entity.OriginalEffectPreset;
import com.prisario.voicerecorder.view.EffectLinearLayout;

import java.util.List;

public class AudioEffectFragment extends BaseFragment implements View.OnClickListener, EffectLinearLayout.TitleClickListener {

    NestedScrollView scrollView;
    EffectLinearLayout voiceEffect;
    EffectLinearLayout senceEffect;
    private List<EffectPreset> voiceEffects;
    private List<EffectPreset> senceEffects;
    /**
     * Copy of the first voice preset, or of the first scene preset when there is no voice preset;
     * onClick hands it to resetEffect.
     */
    private OriginalEffectPreset orignalEffect;

    public static Fragment create() {
        return new AudioEffectFragment();
    }

    /**
     * The fields stay null until initData runs, hence the checks.
     */
    public void cancelSelect() {
        if (voiceEffect != null) {
            voiceEffect.clearState();
        }
        if (senceEffect != null) {
            senceEffect.clearState();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.audio_effect_layout;
    }

    public void initData(View view) {
        // The reset button is looked up in the activity's view, not the fragment's, so it must be
        // part of the activity layout.
        mActivity.findViewById(R.id.btn_reset).setOnClickListener(this);
        scrollView = view.findViewById(R.id.scroll_view);
        voiceEffect = (EffectLinearLayout) view.findViewById(R.id.voice_effect);
        senceEffect = (EffectLinearLayout) view.findViewById(R.id.sence_effect);
        senceEffect.setTitle(getString(R.string.sence_change_effect), R.drawable.ic_voice_effect_scene);
        // The scene group starts collapsed and is the only one that reports title clicks; the
        // voice group starts expanded.
        senceEffect.setOpened(false);
        senceEffect.setITitleClickListener(this);
        senceEffect.setEffectListener(new SceneEffectListener(this));
        voiceEffect.setTitle(getString(R.string.voice_change_effect), R.drawable.ic_voice_effect_voice);
        voiceEffect.setOpened(true);
        voiceEffect.setEffectListener(new VoiceEffectListener(this));
        setData();
    }

    @Override
    protected void onBindView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        initData(view);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_reset) {
            voiceEffect.resetState();
            senceEffect.clearState();
            ((BaseEffectActivity) mActivity).resetEffect(orignalEffect);
        }
    }

    public void setData() {
        voiceEffects = EffectPresetManager.getInstance().getVoicePresets();
        senceEffects = EffectPresetManager.getInstance().getScenePresets();
        voiceEffect.setEffectDatas(voiceEffects);
        senceEffect.setEffectDatas(senceEffects);
        EffectPreset selectVoice = null;
        EffectPreset selectSence = null;
        // The first voice preset becomes the default, and the scene list is used only when no
        // voice preset exists. If both lists are null or empty, null goes to the activity and
        // orignalEffect keeps its previous value.
        if (voiceEffects != null && voiceEffects.size() > 0) {
            selectVoice = voiceEffects.get(0);
            orignalEffect = OriginalEffectPreset.copyData(selectVoice);
        }
        if (senceEffects != null && senceEffects.size() > 0 && selectVoice == null) {
            selectSence = senceEffects.get(0);
            orignalEffect = OriginalEffectPreset.copyData(selectSence);
        }
        ((BaseEffectActivity) mActivity).setAudioEffectEntyity(selectVoice != null ? selectVoice : selectSence);
    }

    @Override
    public void titleClick() {
        // Only when both groups are expanded, posts a smooth scroll, after 200 ms, to a y offset
        // equal to the voice group's height.
        if (voiceEffect.isOpened() && senceEffect.isOpened()) {
            int moveDis = voiceEffect.getHeight();
            scrollView.postDelayed(new ScrollToRunnable(this, moveDis), 200);
        }
    }
}
