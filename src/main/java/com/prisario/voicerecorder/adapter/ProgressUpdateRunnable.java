/*
 * Applies one playback update, on the UI thread, to the list row of the record being played: the
 * play icon's selected state, the seek bar progress, the elapsed-time text and the visibility of
 * the playback controls. It reads and writes the owning RecordListAdapter's package fields
 * directly.
 */
package com.prisario.voicerecorder.adapter;

import android.view.View;
import android.widget.TextView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.utils.RecordPlayManager;
import com.prisario.voicerecorder.view.PlaySeekBar;

class ProgressUpdateRunnable implements Runnable {
    final RecordListAdapter owner;
    final boolean playing;
    final int progress;
    final String text;
    final boolean hidePlayLayout;

    ProgressUpdateRunnable(RecordListAdapter owner, boolean playing, int progress, String text, boolean hidePlayLayout) {
        this.owner = owner;
        this.playing = playing;
        this.progress = progress;
        this.text = text;
        this.hidePlayLayout = hidePlayLayout;
    }

    @Override
    public void run() {
        // Views are recycled, so the row for playingPosition is looked up again. If that row is
        // off screen, the lookup gives null and nothing is drawn.
        if (owner.layoutManager != null && owner.playingPosition != -1) {
            owner.currentItemView = owner.layoutManager.findViewByPosition(owner.playingPosition);//reset currentItemView
        }
        // The update is skipped when the row at playingPosition no longer holds the record the
        // player reports, for example after the list has changed.
        if (owner.records != null && owner.playingPosition != -1
                && owner.playingPosition < owner.records.size() && owner.records.get(owner.playingPosition).getId() == RecordPlayManager.getInstance().getRecordId() && owner.currentItemView != null) {
            owner.currentItemView.findViewById(R.id.item_image).setSelected(playing);
            // progressAllowed is false while the user drags the bar, so player updates do not move
            // it during the drag.
            if (owner.progressAllowed) {
                ((PlaySeekBar) owner.currentItemView.findViewById(R.id.item_play_progress)).setProgressDefault(progress);
            }
            ((TextView) owner.currentItemView.findViewById(R.id.item_duration_left)).setText(text);
            owner.currentItemView.findViewById(R.id.item_play_layout).setVisibility(hidePlayLayout ? View.GONE : View.VISIBLE);
        }
    }
}
