/*
 * Stores the picked recording type index in RecordingPreferences, then has SettingActivity refresh
 * its type entry with that same index.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.dialog.DialogCommonList;
import com.prisario.voicerecorder.utils.RecordingPreferences;

class RecordingTypeListener implements DialogCommonList.ItemClickListener {
    final SettingActivity settingActivity;

    RecordingTypeListener(SettingActivity activity) {
        this.settingActivity = activity;
    }

    public void onItemClick(int i) {
        RecordingPreferences.getInstance().setRecordType(i);
        this.settingActivity.updateRecordingType(i);
    }
}
