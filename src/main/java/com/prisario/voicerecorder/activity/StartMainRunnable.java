/*
 * Runnable that calls WelcomeActivity.startMainActivity, so that step can be handed to anything
 * that runs a Runnable.
 */
package com.prisario.voicerecorder.activity;

class StartMainRunnable implements Runnable {
    final WelcomeActivity welcomeActivity;

    StartMainRunnable(WelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    public void run() {
        this.welcomeActivity.startMainActivity();
    }
}
