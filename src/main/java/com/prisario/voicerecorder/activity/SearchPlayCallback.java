/*
 * Passes each playback state change, j and i, to SearchActivity's adapter when one exists, so its
 * rows can follow playback. A state i of 0 also sends the exit action to AudioListPlayService
 * while it is running.
 */
package com.prisario.voicerecorder.activity;

import com.prisario.voicerecorder.service.AudioListPlayService;
import com.prisario.voicerecorder.utils.RecordPlayManager;

class SearchPlayCallback implements RecordPlayManager.PlayStateListener {
    final SearchActivity searchActivity;

    SearchPlayCallback(SearchActivity activity) {
        this.searchActivity = activity;
    }

    public void onPlayStateChanged(long j, int i) {
        if (this.searchActivity.mAdapter != null) {
            this.searchActivity.mAdapter.setPlayingInfo(j, i);
        }
        if (i == 0 && AudioListPlayService.isRunning()) {
            AudioListPlayService.sendActionWithFlags(this.searchActivity, "list_play_action_exit", null, false, false);
        }
    }
}
