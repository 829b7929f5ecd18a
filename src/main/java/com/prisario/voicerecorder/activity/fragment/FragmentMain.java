/*
 * Main recordings screen: a toolbar with speaker, search and more actions, a record button, and a
 * list of recordings shown through RecordListAdapter. onBindView builds the views and calls
 * onRecordListChanged, which calls load. loadInBackground copies and sorts RecordManager's records
 * by the saved sort preference and inserts one gift row, and onLoadEnded gives that LoadResult to
 * the adapter and switches the empty view. The fragment is the adapter's PlaybackCallback and
 * registers a PlayProgressListener on each resume, sending notification updates to
 * AudioListPlayService while it runs. mGiftEntity is shared by loading, refereshAdapterData and
 * mAdClick.
 */
package com.prisario.voicerecorder.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.prisario.voicerecorder.activity.SearchActivity;
import com.prisario.voicerecorder.activity.base.BaseFragment;
import com.prisario.voicerecorder.activity.misc.Placeholder;
import com.prisario.voicerecorder.adapter.RecordListAdapter;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.service.AudioListPlayService;
import com.prisario.voicerecorder.utils.AdHelper;
import com.prisario.voicerecorder.utils.AudioFocusHelper;
import com.prisario.voicerecorder.utils.AudioModeHelper;
import com.prisario.voicerecorder.utils.RecordManager;
import com.prisario.voicerecorder.utils.RecordPlayManager;
import com.prisario.voicerecorder.utils.RecordSorter;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.prisario.voicerecorder.utils.RecordingPreferences;
import com.prisario.voicerecorder.view.index.RecyclerIndexBar;
import com.prisario.voicerecorder.view.index.RecyclerIndexModel;
import com.prisario.voicerecorder.view.recycle.MyRecyclerView;
import com.lb.library.ColorUtils;
import com.lb.library.ViewUtil;

import callback.PlaybackCallback;
import emptystate.EmptyView;
import app.theme.Theme;
import app.recorder.popup.RecordListMenu;

import java.util.ArrayList;
import java.util.List;

public class FragmentMain extends BaseFragment implements View.OnClickListener, PlaybackCallback {

    /**
     * Package-visible so PlayProgressListener can reach it.
     */
    RecordListAdapter mAdapter;
    private EmptyView mRecyclerEmptyModel;
    private MyRecyclerView mRecyclerView;
    private RecyclerIndexModel mRecyclerIndexModel;
    private Toolbar mToolbar;
    private View btnVoice;
    /**
     * Number of play() callbacks that still send a notification update; starts at 3 and is set to
     * 2 when the tag or playing state changes.
     */
    private int count = 3;
    /**
     * Playing flag last sent to the notification by play().
     */
    private boolean playState;
    /**
     * Last seen canAddTag value, kept by checkInsertTagEnable.
     */
    private boolean stateChange;
    /**
     * elapsedRealtime of the last accepted speaker toggle, used for the 500 ms debounce.
     */
    private long lastTime;
    private GiftEntity mGiftEntity;
    private ImageView mRecordView;


    public static Fragment create() {
        return new FragmentMain();
    }

    // Returns whether the tag state is unchanged since the last check; otherwise remembers the new state
    public boolean checkInsertTagEnable() {
        // The call has a side effect: after it reports a change, the next call returns true unless
        // the state changes again.
        boolean ableChange = RecordPlayManager.getInstance().canAddTag() == stateChange;
        if (!ableChange) {
            stateChange = RecordPlayManager.getInstance().canAddTag();
        }
        return ableChange;
    }

    public void enableOpenSpeak(boolean bool) {
        // The button stays disabled while the headset state is nonzero, whatever the caller
        // passes; a disabled button is drawn at half opacity.
        bool = bool && RecordingPreferences.getInstance().getHeadsetState() == 0;
        if (btnVoice != null) {
            btnVoice.setEnabled(bool);
            btnVoice.setAlpha(bool ? 1 : 0.5f);
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_main;
    }

    public void hideSeekBar(boolean bool) {
        if (mAdapter != null) {
            mAdapter.setPendingRefresh(bool);
        }
    }

    /**
     * Copies records and inserts a gift row with id -5: at index 3 when there are at least 4
     * records, otherwise appended; e.g. 2 records give giftPosition 2, and 6 records give 3.
     * Unlike loadInBackground, it reuses a cached gift and also inserts into an empty list.
     * giftPosition stays -1 when no gift is available.
     */
    public LoadResult insertAdData(List<Record> records) {
        LoadResult result = new LoadResult();
        List<Record> rs = new ArrayList<>();
        rs.addAll(records);
        if (mGiftEntity == null) {
            mGiftEntity = AppWallManager.getInstance().getGiftEntity();
        }
        if (mGiftEntity != null) {
            Record record = new Record();
            record.setId(-5);
            record.setTitle(mGiftEntity.getTitle());
            record.setPath(mGiftEntity.getPath());
            if (rs.size() >= 4) {
                rs.add(3, record);
                result.giftPosition = 3;
            } else {
                rs.add(record);
                result.giftPosition = rs.size() - 1;

            }
        }
        result.records = rs;
        return result;
    }

    @Override
    protected LoadResult loadInBackground() {
        LoadResult result = new LoadResult();
        List<Record> rs = new ArrayList<>();
        rs.addAll(RecordManager.getInstance().getRecords());
        String sortIndex = RecordingPreferences.getInstance().getSortBy();
        // The sort preference has the form "type,order", e.g. "1,0" gives sortType 1 and order 0;
        // a value without a comma, or with a part that is not a number, throws here.
        String[] indexs = sortIndex.split(",");
        int sortType = Integer.parseInt(indexs[0]);
        int order = Integer.parseInt(indexs[1]);
        RecordSorter.sortRecords(sortType, order, rs);
        // Counted before the gift row is added.
        result.totalCount = rs.size();
        mGiftEntity = AppWallManager.getInstance().getGiftEntity();
        // A gift row is added only when there is at least one record, so an empty list stays
        // empty.
        if (mGiftEntity != null && rs.size() > 0) {
            Record record = new Record();
            record.setId(-5);
            record.setTitle(mGiftEntity.getTitle());
            record.setPath(mGiftEntity.getPath());
            if (rs.size() >= 4) {
                rs.add(3, record);
                result.giftPosition = 3;
            } else {
                rs.add(record);
                result.giftPosition = rs.size() - 1;
            }
        }
        result.records = rs;
        return result;
    }

    @Override
    public void mAdClick(int position) {
        // Fetches the gift entity again and gives it to the adapter for the clicked row; nothing
        // changes when none is available.
        mGiftEntity = AppWallManager.getInstance().getGiftEntity();
        if (mGiftEntity != null) {
            mAdapter.setGift(mGiftEntity, position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 19 is the request code used to start SearchActivity, so this runs when search returns.
        // The adapter refreshes its playing items, and a running service gets an update marked as
        // not playing.
        if (requestCode == 19) {
            if (mAdapter != null) {
                mAdapter.setPendingRefresh(true);
                mAdapter.refreshPlayingItems();
            }
            if (AudioListPlayService.isRunning())
                AudioListPlayService.sendActionWithFlags(mActivity, "list_action_update_notification", RecordPlayManager.getInstance().getRecord(),
                        false,
                        RecordPlayManager.getInstance().canAddTag());
        }
    }

    @Override
    protected void onBindView(View view, LayoutInflater inflater, Bundle bundle) {
        ViewUtil.applyStatusBarHeight(view.findViewById(R.id.status_bar_space));
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.title_recorder);
        mToolbar.inflateMenu(R.menu.menu_fragment_main);
        // The menu items use action views, so their clicks reach onClick by view id.
        btnVoice = mToolbar.getMenu().findItem(R.id.menu_voice).getActionView();
        btnVoice.setOnClickListener(this);
        mToolbar.getMenu().findItem(R.id.menu_search).getActionView().setOnClickListener(this);
        mToolbar.getMenu().findItem(R.id.menu_more).getActionView().setOnClickListener(this);
        mRecordView = (ImageView) view.findViewById(R.id.btn_record);
        mRecordView.setOnClickListener(this);
        mRecyclerView = (MyRecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new RecordListAdapter(inflater, mActivity, mRecyclerView);
        // With stable ids, RecyclerView relies on getItemId to match rows across setRecords calls.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setPlayCallback(this);
        mRecyclerEmptyModel = new EmptyView(mRecyclerView, view.findViewById(R.id.layout_list_empty));
        mRecyclerIndexModel = new RecyclerIndexModel(mRecyclerView, (RecyclerIndexBar) view.findViewById(R.id.recyclerview_index));
        // Starts the first load once the views exist.
        onRecordListChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_record:
                // Without enough free space only a toast appears. Otherwise playback is paused and
                // a running list service is told to exit, and AdHelper is then given
                // StartRecordingRunnable, which opens RecordingActivity.
                if (RecordUtils.hasEnoughSpace()) {
                    if (RecordPlayManager.getInstance().isPlaying()) {
                        RecordPlayManager.getInstance().pause();
                    }
                    updatePlayState(true);
                    AdHelper.showFeatureInterstitialThen(mActivity, true, new StartRecordingRunnable(this));
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.space_tip), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.menu_search:
                // The result comes back through onActivityResult with request code 19.
                startActivityForResult(new Intent(mActivity, SearchActivity.class), 19);
                if (RecordPlayManager.getInstance().isPlaying()) {
                    RecordPlayManager.getInstance().pause();
                }
                break;
            case R.id.menu_voice:
                // The toggle acts only when isAutoPlayIfFocus is true and more than 500 ms have
                // passed since the last accepted toggle. The new selected state is saved as the
                // receiver preference, and the audio route is set from that saved value.
                if (AudioFocusHelper.getInstance().isAutoPlayIfFocus() && SystemClock.elapsedRealtime() - lastTime > 500) {
                    lastTime = SystemClock.elapsedRealtime();
                    view.setSelected(!view.isSelected());
                    RecordingPreferences.getInstance().setUseReceiverPlayAudio(view.isSelected());
                    AudioModeHelper.routeAudioToSpeaker(RecordingPreferences.getInstance().isUseReceiverPlayAudio());

                }
                break;
            case R.id.menu_more:
                // A new menu is created on each tap.
                RecordListMenu listMenu = new RecordListMenu(mActivity);
                listMenu.showBelow(view);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onLoadEnded(Object data) {
        // data must be the LoadResult returned by loadInBackground.
        LoadResult result = (LoadResult) data;
        mAdapter.setRecords(result.records, result.giftPosition, mGiftEntity);
        // loadInBackground adds no gift row to an empty list, so zero items means no recordings;
        // the speaker and search actions are then hidden.
        if (mAdapter.getItemCount() == 0) {
            mRecyclerEmptyModel.showEmpty();
        } else {
            mRecyclerEmptyModel.showList();
        }
        btnVoice.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        mToolbar.getMenu().findItem(R.id.menu_search).getActionView().setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPlayProgressChanged(int progress) {
        super.onPlayProgressChanged(progress);
    }

    @Override
    public void onRecordListChanged() {
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the speaker toggle from preferences, then registers a new listener and sets the
        // adapter as progress view on every resume.
        btnVoice.setSelected(RecordingPreferences.getInstance().isUseReceiverPlayAudio());
        enableOpenSpeak(AudioFocusHelper.getInstance().isAutoPlayIfFocus() && RecordingPreferences.getInstance().getHeadsetState() == 0);
        RecordPlayManager.getInstance().setListener(new PlayProgressListener(this));
        RecordPlayManager.getInstance().setProgressView(mAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // The speaker icon is tinted with the icon colour or, when selected, the selected colour;
        // the record button image follows the dark or light theme.
        ImageViewCompat.setImageTintList((ImageView) mToolbar.getMenu().findItem(R.id.menu_voice).getActionView(), ColorUtils.createColorStateList(theme.getIconColor(), theme.getIconSelectedColor()));
        mRecordView.setImageResource(theme.isDarkTheme() ? R.drawable.main_record_start_white : R.drawable.main_record_start_black);
    }

    @Override
    public void play(int position, boolean playing) {
        // Limits notification updates. tagChanged is computed only once count reaches 0 while the
        // service runs, and checkInsertTagEnable remembers the new tag state as it detects it.
        // Example: at first, up to three calls send updates; later, a tag or playing change sets
        // count to 2, so that call and the next one send updates, and then they stop until the
        // next change.
        boolean tagChanged = count <= 0 && AudioListPlayService.isRunning() && checkInsertTagEnable() == false;
        if (count > 0 || tagChanged || playState != playing) {
            if (tagChanged || checkInsertTagEnable() == false || playState != playing) {
                count = 2;
            }
            if (count > 0) {
                count--;
            }
            AudioListPlayService.sendActionWithFlags(mActivity, "list_action_update_notification",
                    RecordPlayManager.getInstance().getRecord(), playing, RecordPlayManager.getInstance().canAddTag());
            playState = playing;
        }
    }

    @Override
    public void playAndPause(Record record) {
        // Plays or pauses the record through RecordPlayManager, then re-evaluates the speaker
        // button.
        RecordPlayManager.getInstance().play(mActivity, record);
        enableOpenSpeak(AudioFocusHelper.getInstance().isAutoPlayIfFocus());
    }

    public void refereshAdapterData(Placeholder p) {
        // Sorts the list returned by getRecords itself, whereas loadInBackground sorts a copy. It
        // then adds the gift row and gives the result to the adapter without onLoadEnded's
        // empty-view handling.
        List<Record> records = RecordManager.getInstance().getRecords();
        String sortIndex = RecordingPreferences.getInstance().getSortBy();
        String[] indexs = sortIndex.split(",");
        int sortType = Integer.parseInt(indexs[0]);
        int order = Integer.parseInt(indexs[1]);
        if (records != null) {
            RecordSorter.sortRecords(sortType, order, records);
            LoadResult result = insertAdData(records);
            mAdapter.setRecords(result.records, result.giftPosition, mGiftEntity);
        }
    }

    public void updatePlayState(boolean isExit) {
        enableOpenSpeak(AudioFocusHelper.getInstance().isAutoPlayIfFocus());
        // Does nothing when the list play service is not running. isExit sends the exit action
        // with no record; otherwise it sends an update built from the current record, playing flag
        // and tag flag.
        if (AudioListPlayService.isRunning())
            if (isExit) {
                AudioListPlayService.sendActionWithFlags(mActivity, "list_play_action_exit", null, false, false);
            } else {
                AudioListPlayService.sendActionWithFlags(mActivity, "list_action_update_notification", RecordPlayManager.getInstance().getRecord(),
                        RecordPlayManager.getInstance().isPlaying(),
                        RecordPlayManager.getInstance().canAddTag());
            }

    }

    /**
     * Carries one load's output from loadInBackground to onLoadEnded; giftPosition stays -1 when
     * no gift row was inserted.
     */
    private class LoadResult {
        List<Record> records;
        int giftPosition = -1;
        int totalCount;

    }


}
