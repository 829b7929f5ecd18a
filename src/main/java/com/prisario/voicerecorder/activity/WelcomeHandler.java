/*
 * Handler bound to the given Looper. It answers every message, whatever its fields, by running
 * WelcomeActivity.checkWithPrivacy on that looper's thread.
 */
package com.prisario.voicerecorder.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WelcomeHandler extends Handler {
    final WelcomeActivity welcomeActivity;

    WelcomeHandler(WelcomeActivity activity, Looper looper) {
        super(looper);
        this.welcomeActivity = activity;
    }

    public void handleMessage(Message message) {
        this.welcomeActivity.checkWithPrivacy();
    }
}
