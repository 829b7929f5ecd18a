/*
 * Forwards the name typed in the record-name dialog to the trim activity's saveClipFile, with
 * clipRecordTag when non-empty, else the adapter's tags; cancel does nothing.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.dialog.DialogSettingRecordName;

class ClipSaveNameCallback implements DialogSettingRecordName.InputListener {
    final AudioTrimActivity activity;

    ClipSaveNameCallback(AudioTrimActivity trimActivity) {
        this.activity = trimActivity;
    }

    @Override
    public void onInput(String str) {
        this.activity.saveClipFile(str, this.activity.clipRecordTag.size() > 0 ? this.activity.clipRecordTag : this.activity.mAdapter.getTags());
    }

    @Override
    public void onCancel() {
    }
}
