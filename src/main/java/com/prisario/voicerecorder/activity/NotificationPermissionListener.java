/*
 * When the notification dialog is confirmed, opens SettingActivity's notification manager screen
 * and then sets the enter-app-first preference to false.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.dialog.DialogNotific;
import com.prisario.voicerecorder.utils.RecordingPreferences;

class NotificationPermissionListener implements DialogNotific.ConfirmListener {
    final SettingActivity settingActivity;

    NotificationPermissionListener(SettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onConfirm() {
        this.settingActivity.enterNotifyManager();
        RecordingPreferences.getInstance().setEnterAppFirst(false);
    }
}
