/*
 * Stores the picked quality index in RecordingPreferences, then has SettingActivity refresh its
 * quality entry with that same index.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.dialog.DialogCommonList;
import com.prisario.voicerecorder.utils.RecordingPreferences;

class RecordingQualityListener implements DialogCommonList.ItemClickListener {
    final SettingActivity settingActivity;

    RecordingQualityListener(SettingActivity activity) {
        this.settingActivity = activity;
    }

    public void onItemClick(int i) {
        RecordingPreferences.getInstance().setRecordQuality(i);
        this.settingActivity.updateRecordingQuality(i);
    }
}
