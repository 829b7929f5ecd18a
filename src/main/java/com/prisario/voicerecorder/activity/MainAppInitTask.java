/*
 * Runnable that casts the application held by ContextHolder to MyApplication and calls its
 * release; run never reads the stored activity.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.activity.base.MyApplication;
import com.lb.library.ContextHolder;

class MainAppInitTask implements Runnable {
    final MainActivity activity;

    MainAppInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((MyApplication) ContextHolder.getInstance().getApplication()).release();
    }
}
