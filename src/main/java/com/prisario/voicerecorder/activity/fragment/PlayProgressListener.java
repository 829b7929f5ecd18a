/*
 * Receives RecordPlayManager play-state changes for FragmentMain and forwards the record id and
 * state to its adapter; when the state is 0, it tells a running AudioListPlayService to exit.
 */
package com.prisario.voicerecorder.activity.fragment;

import com.prisario.voicerecorder.service.AudioListPlayService;
import com.prisario.voicerecorder.utils.RecordPlayManager;

class PlayProgressListener implements RecordPlayManager.PlayStateListener {
    final FragmentMain fragment;

    PlayProgressListener(FragmentMain f) {
        fragment = f;
    }

    @Override
    public void onPlayStateChanged(long id, int state) {
        if (fragment.mAdapter != null) {
            fragment.mAdapter.setPlayingInfo(id, state);
        }
        if (state == 0 && AudioListPlayService.isRunning()) {
            AudioListPlayService.sendActionWithFlags(fragment.mActivity, "list_play_action_exit", null, false, false);
        }
    }
}
