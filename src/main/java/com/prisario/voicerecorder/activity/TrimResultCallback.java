/*
 * Action callback ending a trim: it clears changeClip, sets result code 17 with the saved file
 * path under editPath, finishes the activity, and drops the exit animation when launched with trim
 * == 1.
 */
package com.prisario.voicerecorder.activity;

import android.content.Intent;

import callback.ActionCallback;

class TrimResultCallback implements ActionCallback {
    final AudioTrimActivity activity;

    TrimResultCallback(AudioTrimActivity trimActivity) {
        this.activity = trimActivity;
    }

    @Override
    public void onAction() {
        this.activity.changeClip = false;
        Intent intent = new Intent();
        intent.putExtra("editPath", this.activity.saveRingtoneInfo.path);
        this.activity.setResult(17, intent);
        this.activity.finish();
        if (this.activity.getIntent().getIntExtra("trim", 0) == 1) {
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
