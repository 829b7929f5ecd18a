/*
 * Runnable that loads EffectPresetManager's presets, using the WelcomeActivity it holds as
 * context.
 */
package com.prisario.voicerecorder.activity;

import app.audio.control.EffectPresetManager;

class SplashAdRunnable implements Runnable {
    final WelcomeActivity welcomeActivity;

    SplashAdRunnable(WelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    public void run() {
        EffectPresetManager.getInstance().loadPresets(this.welcomeActivity);
    }
}
