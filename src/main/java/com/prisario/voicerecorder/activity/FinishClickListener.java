/*
 * Deletes the file at saveRingtoneInfo.path when the dialog button is pressed, then ends the trim
 * activity through AndroidUtil.end.
 */
package com.prisario.voicerecorder.activity;

import android.content.DialogInterface;

import com.prisario.voicerecorder.utils.RecordUtils;
import com.lb.library.AndroidUtil;

class FinishClickListener implements DialogInterface.OnClickListener {
    final AudioTrimActivity activity;

    FinishClickListener(AudioTrimActivity trimActivity) {
        this.activity = trimActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RecordUtils.deleteFile(this.activity.saveRingtoneInfo.path);
        if (this.activity.getIntent().getIntExtra("trim", 0) == 1) {
            // Zero resources mean no transition animation; this applies only when the launching
            // intent carries trim == 1.
            this.activity.overridePendingTransition(0, 0);
        }
        AndroidUtil.end(this.activity);
    }
}
