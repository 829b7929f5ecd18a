/*
 * Cancel listener for the effect progress dialog: it sets cancelSave on the effect activity so its
 * save work can see the flag, and it may also remove the share file.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.dialog.DialogEffectProgress;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.prisario.voicerecorder.utils.StoragePaths;

class EffectProgressCancelListener implements DialogEffectProgress.SaveCancelListener {
    final BaseEffectActivity activity;
    final boolean saveAfterCancel;

    EffectProgressCancelListener(BaseEffectActivity activity, boolean saveAfterCancel) {
        this.activity = activity;
        this.saveAfterCancel = saveAfterCancel;
    }

    @Override
    public void onCancel() {
        activity.cancelSave = true;
        // When saveAfterCancel is set, the file at StoragePaths.recordShareFile is deleted too;
        // otherwise only the flag changes.
        if (saveAfterCancel) {
            RecordUtils.deleteFile(StoragePaths.recordShareFile);
        }
    }
}
