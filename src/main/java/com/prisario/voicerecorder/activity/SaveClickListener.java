/*
 * Dialog button handler that calls the trim activity's saveFile, whichever button index it
 * receives.
 */
package com.prisario.voicerecorder.activity;

import android.content.DialogInterface;

class SaveClickListener implements DialogInterface.OnClickListener {
    final AudioTrimActivity activity;

    SaveClickListener(AudioTrimActivity trimActivity) {
        this.activity = trimActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.saveFile();
    }
}
