/*
 * Listener for the record-name dialog on the recording screen. An entered name saves the recording
 * with the stored name, the input, the duration and the tag list, then shows the exit ad.
 * Cancelling ends the activity.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.dialog.DialogSettingRecordName;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.lb.library.AndroidUtil;

class RecordNameCallback implements DialogSettingRecordName.InputListener {
    final RecordingActivity activity;
    final String name;

    RecordNameCallback(RecordingActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onInput(String inputName) {
        RecordUtils.saveRecordingQuick(activity, name, inputName, activity.recordDuration, activity.recordTagList);
        activity.showExitAd(true);
    }

    @Override
    public void onCancel() {
        AndroidUtil.end(activity);
    }
}
