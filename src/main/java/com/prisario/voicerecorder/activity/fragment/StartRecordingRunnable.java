/*
 * Opens RecordingActivity from FragmentMain's activity; the record button passes it to
 * AdHelper.showFeatureInterstitialThen as the action to run.
 */
package com.prisario.voicerecorder.activity.fragment;

import com.prisario.voicerecorder.activity.RecordingActivity;
import com.lb.library.AndroidUtil;

class StartRecordingRunnable implements Runnable {
    final FragmentMain fragment;

    StartRecordingRunnable(FragmentMain f) {
        fragment = f;
    }

    @Override
    public void run() {
        AndroidUtil.start(fragment.mActivity, RecordingActivity.class);
    }
}
