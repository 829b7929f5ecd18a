/*
 * Saves the chosen recording format index and refreshes SettingActivity's format entry. It makes
 * mPrefItem2 clickable and enabled only for index 0; any other index disables it.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.dialog.DialogCommonList;
import com.prisario.voicerecorder.utils.RecordingPreferences;

class RecordingFormatListener implements DialogCommonList.ItemClickListener {
    final SettingActivity settingActivity;

    RecordingFormatListener(SettingActivity activity) {
        this.settingActivity = activity;
    }

    public void onItemClick(int i) {
        RecordingPreferences.getInstance().setRecordFormat(i);
        this.settingActivity.updateRecordingFormat(i);
        this.settingActivity.mPrefItem2.setClickEnable(i == 0);
        this.settingActivity.mPrefItem2.setEnabled(i == 0);
    }
}
