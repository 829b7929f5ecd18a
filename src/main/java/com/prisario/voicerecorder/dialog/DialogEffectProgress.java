/*
 * Shows a progress dialog while an audio effect is processed, with a seek bar moved forward
 * through updateSeek and a cancel button. Outside taps and the back key do not close it, so the
 * cancel button is the user's way out. That button first calls the SaveCancelListener given to the
 * constructor, then dismisses.
 */
package com.prisario.voicerecorder.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseDialog;
import com.prisario.voicerecorder.view.AudioEffectSeekBar;

public class DialogEffectProgress extends BaseDialog implements View.OnClickListener {

    private AudioEffectSeekBar seekBar;
    private SaveCancelListener audioSaveCancel;

    /**
     * The listener lives in a field, not in the arguments, so it exists only on the instance this
     * constructor built.
     */
    public DialogEffectProgress(SaveCancelListener audioSaveListener) {
        this.audioSaveCancel = audioSaveListener;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_cancel:
                if (audioSaveCancel != null) {
                    audioSaveCancel.onCancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.audio_effect_progress, container, false);
        contentView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        seekBar = contentView.findViewById(R.id.seekBar);
        ThemeApplier.getInstance().applyCurrentTheme(contentView);
        // setCancelable(false) also blocks the back key, adding to the outside-touch rule above.
        setCancelable(false);
        return contentView;
    }

    /**
     * Must only be called after onCreateView has run, since seekBar is assigned there.
     */
    public void updateSeek(long audioTime) {
        seekBar.setRectData(audioTime);
    }

    public interface SaveCancelListener {
        void onCancel();
    }
}
