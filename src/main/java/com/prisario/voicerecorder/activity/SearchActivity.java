/*
 * Filters the saved recordings by title and plays them from the results. Each query is
 * lower-cased, matched as a substring of each lower-cased title, sorted by the stored sort
 * preference, and handed to the adapter with the keyword for highlighting. Playback runs through
 * the shared RecordPlayManager. Its play callback throttles updates to the AudioListPlayService
 * notification and saves the paused position so playAndPause can seek back to it. The screen
 * closes itself once no recordings are left.
 */
package com.prisario.voicerecorder.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.adapter.RecordListAdapter;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.service.AudioListPlayService;
import com.prisario.voicerecorder.utils.RecordManager;
import com.prisario.voicerecorder.utils.RecordPlayManager;
import com.prisario.voicerecorder.utils.RecordSorter;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.prisario.voicerecorder.utils.RecordingPreferences;
import com.prisario.voicerecorder.view.SearchView;
import com.prisario.voicerecorder.view.recycle.MyRecyclerView;
import com.lb.library.AndroidUtil;
import com.lb.library.DateUtil;
import com.lb.library.KeyboardUtil;
import com.lb.library.ViewUtil;
import callback.PlaybackCallback;
import app.theme.ThemeApplier;
import app.recorder.popup.RecordItemMenu;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryListener, View.OnClickListener, PlaybackCallback {
    private SearchView mSearchView;
    private MyRecyclerView mRecyclerView;
    RecordListAdapter mAdapter;
    /**
     * Lower-cased query last applied; an empty value means no filter.
     */
    private String mMatchingText;
    private List<Record> searchDatas;
    /**
     * Last canAddTag value seen by checkInsertTagEnable; starts false.
     */
    private boolean stateChange;
    /**
     * Position saved by the last paused play callback, reset to 0 when another record is played.
     */
    private int currentPosition;
    /**
     * Playing state sent with the last notification update.
     */
    private boolean playState;
    /**
     * Number of play callbacks that will still update the notification without any change; starts
     * at 3.
     */
    private int count = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void bindView(View rootView, Bundle saveInstance) {
        ViewUtil.setStatusBarSpace(rootView.findViewById(R.id.status_bar_space));
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        mSearchView = rootView.findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(this);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setEmptyView(findViewById(R.id.layout_list_empty));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new RecordListAdapter(getLayoutInflater(), this, mRecyclerView);
        mAdapter.setHasStableIds(true);
        mAdapter.setPendingRefresh(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setPlayCallback(this);
        // Fills the list at once from the current search text.
        onRecordListChanged();
    }

    @Override
    public void audioFocusChange(boolean gain) {
        super.audioFocusChange(gain);
        // Any focus change, gained or lost, toggles between play and pause.
        RecordPlayManager.getInstance().togglePlayPause(this);
    }

    @Override
    public void onRecordListChanged() {
        // The query is lower-cased here as setText expects, but unlike onQueryTextChange it is not
        // trimmed.
        setText(mSearchView.getEditText().getText().toString().toLowerCase());
    }

    public void setText(String query) {
        // With no recordings at all, the screen ends instead of showing an empty result.
        if (RecordManager.getInstance().getRecords().size() == 0) {
            AndroidUtil.end(this);
            return;
        }
        mMatchingText = query;
        if (TextUtils.isEmpty(mMatchingText)) {
            // An empty query shows every record without filtering.
            searchDatas = RecordManager.getInstance().getRecords();
        } else {
            searchDatas = new ArrayList<>();
            for (Record record : RecordManager.getInstance().getRecords()) {
                if (record.getTitle().toLowerCase().contains(mMatchingText)) {
                    searchDatas.add(record);
                }
            }
        }
        String sort = RecordingPreferences.getInstance().getSortBy();
        // The preference holds two comma-separated integers, sort key then sort state, so "2,1"
        // gives sortId 2 and sortState 1.
        String[] strings = sort.split(",");
        int sortId = Integer.parseInt(strings[0]);
        int sortState = Integer.parseInt(strings[1]);
        if (searchDatas != null)
            RecordSorter.sortRecords(sortId, sortState, searchDatas);
        // The keyword goes with the list so the adapter can highlight it in titles.
        mAdapter.setRecordsWithKeyword(searchDatas,query);
    }

    @Override
    public void onBackPressed() {
        // Every way back reports result code 19 and hides the keyboard first.
        setResult(19);
        KeyboardUtil.hide(mSearchView.getEditText(), this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                onBackPressed();
                break;
        }
    }

    public boolean checkInsertTagEnable() {
        // Works as a change detector. It returns true when canAddTag matches the last seen value,
        // and otherwise stores the new value and returns false. So with canAddTag true, the first
        // call returns false and the next returns true.
        boolean b = RecordPlayManager.getInstance().canAddTag() == stateChange;
        if (!b) {
            stateChange = RecordPlayManager.getInstance().canAddTag();
        }
        return b;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen for good pauses playback.
        RecordPlayManager.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPlayReceiver();
        // Set again on every resume so the shared manager sends its callbacks and progress to this
        // screen.
        RecordPlayManager.getInstance().setListener(new SearchPlayCallback(this));
        RecordPlayManager.getInstance().setProgressView(mAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback that exists but is paused flags the adapter with a pending refresh.
        if (RecordPlayManager.getInstance().hasPlayback() && !RecordPlayManager.getInstance().isPlaying())
            if (mAdapter != null) {
                mAdapter.setPendingRefresh(true);
            }
    }

    @Override
    public void play(int currentPosition, boolean isPlaying) {
        // checkInsertTagEnable changes state, so its first result in this pass is kept and reused.
        boolean tagChanged = count <= 0 && AudioListPlayService.isRunning() && !checkInsertTagEnable();
        // Count starts at 3, so the first three callbacks each send an update and count reaches 0.
        // After that, an update goes out only when the playing state changes or, while the service
        // runs, canAddTag changes. Either resets count to 2 and the decrement leaves 1, so that
        // callback and the next one send; a pause, for example, sends twice and then stops.
        if (count > 0 || tagChanged || playState != isPlaying) {
            if (tagChanged || !checkInsertTagEnable() || playState != isPlaying) count = 2;
            if (count > 0) count--;
            AudioListPlayService.sendActionWithFlags(this, "list_action_update_notification", RecordPlayManager.getInstance().getRecord(), isPlaying, RecordPlayManager.getInstance().canAddTag());
            playState = isPlaying;
        }
        // Only a paused callback saves the position, which playAndPause seeks back to.
        if (!isPlaying) this.currentPosition = currentPosition;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        KeyboardUtil.hide(mSearchView.getEditText(), this);
        // Filtering already follows each text change, so submitting only hides the keyboard.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        setText(newText.trim().toLowerCase());
        return false;
    }

    @Override
    public void playAndPause(Record record) {
        // A different record starts from 0. The same record resumes from the saved paused position
        // once it is playing.
        if (!record.equals(RecordPlayManager.getInstance().getRecord())) currentPosition = 0;
        RecordPlayManager.getInstance().play(this, record);
        if (currentPosition > 0 && RecordPlayManager.getInstance().isPlaying())
            RecordPlayManager.getInstance().seekTo(currentPosition);
    }

    @Override
    public void mAdClick(int flag) {

    }

    /**
     * Row holder that shows a record's highlighted title, date and duration, with the play layout
     * visible only while playing. Its click handler acts only on the menu button.
     */
    private class CurHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Record recording;
        ImageView image;
        TextView title;
        TextView extra;
        TextView duration;
        ImageView menu;
        View playLayout;
        SeekBar playProgress;
        TextView leftDuration;
        TextView rightDuration;

        public CurHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            title = itemView.findViewById(R.id.item_title);
            extra = itemView.findViewById(R.id.item_extra);
            duration = itemView.findViewById(R.id.item_duration);
            menu = itemView.findViewById(R.id.item_menu);
            playLayout = itemView.findViewById(R.id.item_play_layout);
            playProgress = itemView.findViewById(R.id.item_play_progress);
            leftDuration = itemView.findViewById(R.id.item_duration_left);
            rightDuration = itemView.findViewById(R.id.item_duration_right);
            // The play/pause icon contrasts with the current theme: white on dark, black
            // otherwise.
            image.setImageResource(ThemeApplier.getInstance().getCurrentTheme().isDark() ? R.drawable.vector_item_play_pause_selector_white
                    : R.drawable.vector_item_play_pause_selector_black);
            itemView.setOnClickListener(this);
            menu.setOnClickListener(this);
            ThemeApplier.getInstance().applyCurrentTheme(itemView);
        }

        public void bind(Record recording, boolean playing) {
            this.recording = recording;
            title.setText(mAdapter.highlightKeyword(recording.getTitle()));
            // The date is shown in the fixed month/day/year pattern.
            extra.setText(DateUtil.format(recording.getDate(), "MM/dd/yyyy"));
            duration.setText(RecordUtils.formatDuration(recording.getDuration()));
            notifyStateChanged(playing);
        }

        public void notifyStateChanged(boolean playing) {
            playLayout.setVisibility(playing ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (v == menu) {
                // Opens the popup menu for this row's record, anchored below the menu button.
                new RecordItemMenu(SearchActivity.this, recording).showBelow(v);
            }
        }
    }
}
