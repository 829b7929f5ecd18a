/*
 * Listener for the record-name dialog on an effect screen: a confirmed name starts a
 * SaveEffectTask on the activity's executor, with false as its second argument.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.dialog.DialogSettingRecordName;

import java.io.File;

class SaveRecordNameListener implements DialogSettingRecordName.InputListener {
    final BaseEffectActivity activity;

    SaveRecordNameListener(BaseEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String name) {
        activity.new SaveEffectTask(name, false).executeOnExecutor(activity.mExecutor, new File[0]);
    }

    /**
     * Cancel does nothing, because no save has been started at that point.
     */
    @Override
    public void onCancel() {
    }
}
