/*
 * When its action fires, marks the clip as unchanged, hands the saved path back to the caller as
 * editPath with result code 17, finishes, and suppresses the transition for trim == 1 launches.
 */
package com.prisario.voicerecorder.activity;

import android.content.Intent;

import callback.ActionCallback;

class TrimResultCallbackCopy implements ActionCallback {
    final AudioTrimActivity activity;

    TrimResultCallbackCopy(AudioTrimActivity trimActivity) {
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
