/*
 * Runnable that calls the stored edit activity's onStateChanged when run, so the call can be
 * posted to run later.
 */
package com.prisario.voicerecorder.activity;

class EditStateChangedTask implements Runnable {
    final EditActivity activity;

    EditStateChangedTask(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onStateChanged();
    }
}
