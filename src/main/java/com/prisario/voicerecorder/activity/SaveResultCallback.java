/*
 * Callback run once an effect save reports its final path. Depending on how the activity was
 * launched, it either opens the saved recording in the play screen or hands the path back to the
 * caller. Either way, the activity then ends.
 */
package com.prisario.voicerecorder.activity;

import android.content.Intent;

import callback.NameCallback;

import com.prisario.voicerecorder.utils.RecordUtils;
import com.lb.library.AndroidUtil;

class SaveResultCallback implements NameCallback {
    final BaseEffectActivity.SaveEffectTask activityHolder;

    SaveResultCallback(BaseEffectActivity.SaveEffectTask activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public void onNameChanged(String path) {
        // Only an intent extra "from" equal to 2 returns a result; any other value, including a
        // missing extra that reads as 0, opens PlayActivity with the record looked up by path.
        if (activityHolder.activity.getIntent().getIntExtra("from", 0) != 2) {
            BaseEffectActivity activity = activityHolder.activity;
            PlayActivity.open(activity, RecordUtils.queryRecordByPath(activity, path));
        } else {
            Intent intent = new Intent();
            intent.putExtra("editPath", path);
            // The launching activity receives result code 18 with the path under "editPath".
            activityHolder.activity.setResult(18, intent);
        }
        AndroidUtil.end(activityHolder.activity);
    }

    @Override
    public void onDone() {
    }
}
