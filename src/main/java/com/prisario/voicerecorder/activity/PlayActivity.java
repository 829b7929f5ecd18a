/*
 * Plays one recording on a full-screen player that keeps a waveform view, a shared playback
 * controller and the playing notification in step. The record arrives in the starting intent, and
 * its waveform loads on a background task. Playback callbacks, waveform drags and button clicks
 * all move the same position, and most of them push an update to the notification service when the
 * play state or the tag-button state changes. Tags are kept in a sorted list that feeds both the
 * list adapter and the waveform markers. Trim and effect screens return an edited path that
 * reloads the record and restarts playback.
 */
package com.prisario.voicerecorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.PlayerListener;
import database.RecordTagManager;
import app.audio.control.RecordingController;
import app.theme.Theme;
import app.recorder.popup.RecordShareMenu;
import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.adapter.RecordTagAdapter;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.entity.RecordTag;
import com.prisario.voicerecorder.model.soundclip.LocalWaveView;
import com.prisario.voicerecorder.service.AudioListPlayService;
import com.prisario.voicerecorder.service.AudioPlayService;
import com.prisario.voicerecorder.utils.AudioFocusHelper;
import com.prisario.voicerecorder.utils.AudioModeHelper;
import com.prisario.voicerecorder.utils.RecordManager;
import com.prisario.voicerecorder.utils.RecordSorter;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.prisario.voicerecorder.utils.RecordingPreferences;
import com.lb.library.AndroidUtil;
import com.lb.library.ColorUtils;
import com.lb.library.ToastUtil;
import com.lb.library.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

public class PlayActivity extends BaseActivity implements View.OnClickListener, RecordTagAdapter.OnTagActionListener, LocalWaveView.OnProgressChangedListener, PlayerListener {
    private RecyclerView mRecyclerView;
    /**
     * The record being played; it is replaced after an edit or a record-list change, and the
     * activity ends if the record disappears.
     */
    Record mRecording;

    /**
     * Obtained from RecordingController.getInstance(), so it is the same controller other screens
     * use; this activity registers itself as its listener in bindView and again on the first
     * onResume.
     */
    RecordingController bassPlayer;

    Toolbar mToolbar;

    private TextView mTotalDuration;
    TextView mCurDuration;
    ImageView mPlayPauseView;
    LocalWaveView mLocalWaveView;
    private ImageView goBackBtn;
    ImageView forwardBtn;
    private ImageView sliceBtn;
    private TextView sliceTextview;
    ProgressBar loading;

    private View btnVoice;
    View tagBtn;

    private RecordTagAdapter mAdapter;

    /**
     * The record the activity was opened with, kept as the fallback when an edited path returned
     * by trim or effect cannot be found.
     */
    private Record originalRecord;

    private List<RecordTag> recordTagList = new ArrayList<>();

    /**
     * Index of the next rate that updateSpeedIcon will apply, not of the rate now playing; it
     * wraps to 0 past the last entry.
     */
    private int rateIndex;
    /**
     * Speeds are cycled in this order, so repeated presses go 1.0, 1.5, 2.0, 0.5 and then back to
     * 1.0.
     */
    private float[] speedRate = new float[]{1.0f, 1.5f, 2.0f, 0.5f};
    private ImageView speedBtn;
    /**
     * Makes the first onPositionChanged push a notification update even when the tag-button state
     * has not changed.
     */
    private boolean theFirstPlay = true;
    /**
     * Last play state reported by onPlayStateChanged, so that notifications are sent only when the
     * state really flips.
     */
    private boolean playState;
    /**
     * Number of further progress callbacks that still push a notification; starting at 3, the
     * first three progress ticks each send one, and onPlayStateChanged leaves it at 0.
     */
    private int count = 3;
    /**
     * True when the tag button's enabled state just changed, meaning the notification's tag action
     * is out of date.
     */
    boolean needSend;
    /**
     * Time of the last accepted speaker toggle, used to ignore presses less than 500 ms apart.
     */
    private long lastTime;
    /**
     * 1 is set when play is pressed and focus is granted; 2 is set on pause or when the recording
     * reaches its end. Only state 1 lets regained audio focus call resumeRecording in
     * audioFocusChange.
     */
    private int mCurrentState = 1;
    /**
     * Only the first onResume after creation registers the listener again and starts playback;
     * later resumes leave the play state alone.
     */
    private boolean needRestart = true;

    boolean isFliping;
    /**
     * Last enabled state of the tag button as seen by checkInsertTagEnable; it starts false.
     */
    private boolean stateChange;


    /**
     * The record goes under the "record" extra, which interceptBeforeSetContentView and bindView
     * read back.
     */
    public static void open(Context context, Record recording) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("record", recording);
        context.startActivity(intent);
    }

    @Override
    public void audioFocusChange(boolean canPlay) {
        // Losing focus pauses playback; regaining it resumes only when the user last chose play
        // (state 1) and focus is granted again.
        super.audioFocusChange(canPlay);
        if (!canPlay && bassPlayer.isRecording()) {
            bassPlayer.pauseRecording();
        }
        if (canPlay && mCurrentState == 1 && AudioFocusHelper.getInstance().requestFocus()) {
            bassPlayer.resumeRecording();
        }
        enableOpenSpeak(canPlay);

    }

    @Override
    public void notifyHeadSetState(boolean plugged) {
        // Plugging in a headset pauses playback, and the speaker toggle stays disabled unless the
        // stored headset state is 0.
        super.notifyHeadSetState(plugged);
        if (plugged && bassPlayer.isRecording()) {
            bassPlayer.pauseRecording();
        }
        enableOpenSpeak(RecordingPreferences.getInstance().getHeadsetState() == 0);
    }

    @Override
    public void notifyBluetoothDeviceState(boolean plugged) {
        super.notifyBluetoothDeviceState(plugged);
        enableOpenSpeak(!plugged);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 17 and 18 are the request codes used by the trim and effect launches in onClick; a
        // non-empty "editPath" means a new file was saved.
        if ((requestCode == 17 || requestCode == 18) && intent != null) {
            String stringExtra = intent.getStringExtra("editPath");
            if (stringExtra != null && stringExtra.length() > 0) {
                mRecording = RecordUtils.queryRecordByPath(this, stringExtra);
                if (mRecording != null) {
                    mToolbar.setTitle(mRecording.getTitle());
                    new LoadWaveTask().executeOnExecutor(Executors.newCachedThreadPool());
                } else {
                    mRecording = originalRecord;
                }
                // Playback restarts on the edited record, or on the original one if the edited
                // path had no matching record, and the speed is reset to 1.0 by setting rateIndex
                // to 0 before updateSpeedIcon.
                bassPlayer.startRecording(mRecording);
                rateIndex = 0;
                updateSpeedIcon();
            }
        }
    }

    @Override
    protected boolean interceptBeforeSetContentView(Bundle savedInstanceState) {
        // Opened without a record (the playing notification's body): nothing to show, the player
        // that was open stays as it was.
        if (getIntent() == null || getIntent().getParcelableExtra("record") == null) {
            AndroidUtil.end(this);
            return true;
        }
        return false;
    }

    @Override
    protected void bindView(View contentView, Bundle savedInstanceState) {
        //先关闭正在播放的音频列表
        if (AudioListPlayService.isRunning()) {
            AudioListPlayService.sendActionWithFlags(this, "list_play_action_exit", null, false, false);
        }
        if (getIntent() != null) {
            originalRecord = mRecording = getIntent().getParcelableExtra("record");
        }
        if (mRecording == null) {
            AndroidUtil.end(this);
        }
        ViewUtil.applyStatusBarHeight(contentView.findViewById(R.id.status_bar_space));
        mToolbar = contentView.findViewById(R.id.toolbar);
        // This dereference needs a non-null record; interceptBeforeSetContentView already ends the
        // activity when the extra is absent.
        mToolbar.setTitle(mRecording.getTitle());
        mToolbar.setNavigationIcon(R.drawable.vector_menu_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mToolbar.inflateMenu(R.menu.menu_activity_play);
        btnVoice = mToolbar.getMenu().findItem(R.id.menu_voice).getActionView();
        btnVoice.setOnClickListener(this);
        mToolbar.getMenu().findItem(R.id.menu_more).getActionView().setOnClickListener(this);
        mLocalWaveView = (LocalWaveView) contentView.findViewById(R.id.localWaveView);
        mTotalDuration = (TextView) contentView.findViewById(R.id.total_duration);
        mCurDuration = (TextView) contentView.findViewById(R.id.cur_duration);
        mPlayPauseView = (ImageView) contentView.findViewById(R.id.btn_play_pause);
        contentView.findViewById(R.id.btn_play_trim).setOnClickListener(this);
        contentView.findViewById(R.id.btn_play_skip_silences).setOnClickListener(this);
        sliceBtn = contentView.findViewById(R.id.slice_btn);
        sliceTextview = contentView.findViewById(R.id.slice_text);
        contentView.findViewById(R.id.btn_play_speed).setOnClickListener(this);
        tagBtn = contentView.findViewById(R.id.btn_play_tag);
        tagBtn.setOnClickListener(this);
        contentView.findViewById(R.id.btn_play_effect).setOnClickListener(this);
        loading = (ProgressBar) findViewById(R.id.loading);
        goBackBtn = contentView.findViewById(R.id.btn_fast_backward);
        forwardBtn = contentView.findViewById(R.id.btn_fast_forward);
        goBackBtn.setOnClickListener(this);
        forwardBtn.setOnClickListener(this);
        mPlayPauseView.setOnClickListener(this);
        speedBtn = (ImageView) findViewById(R.id.speed_btn);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new RecordTagAdapter(this);
        mAdapter.setHasStableIds(true);
        mAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The waveform loads in the background while playback starts at once; until onPostExecute
        // runs, the controls are disabled and the durations are not set.
        new LoadWaveTask().executeOnExecutor(Executors.newCachedThreadPool());
        mLocalWaveView.setOnProgressChangedListener(this);
        bassPlayer = RecordingController.getInstance();
        bassPlayer.startRecording(mRecording);
        bassPlayer.setListener(this);
        // Fast-seek buttons are enabled from the waveform position, which is 0 until the waveform
        // has loaded.
        checkFastWard();
        mPlayPauseView.setSelected(bassPlayer.isRecording());
        // With rateIndex at 0 this applies speed 1.0 and leaves rateIndex at 1, so the first speed
        // press selects 1.5.
        updateSpeedIcon();
    }

    /**
     * The toggle is enabled only when the caller allows it and the stored headset state is 0; when
     * disabled it is drawn at half opacity.
     */
    public void enableOpenSpeak(boolean enable) {
        enable = enable && RecordingPreferences.getInstance().getHeadsetState() == 0;
        if (btnVoice != null) {
            btnVoice.setEnabled(enable);
            btnVoice.setAlpha(enable ? 1.0f : 0.5f);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the play receiver on every resume; it is unregistered in onDestroy.
        registerPlayReceiver();
        if (needRestart) {
            if (bassPlayer != null) {
                bassPlayer.setListener(this);
            }
            btnVoice.setSelected(RecordingPreferences.getInstance().isUseReceiverPlayAudio());
            enableOpenSpeak(AudioFocusHelper.getInstance().isAutoPlayIfFocus());
            // Playback starts only if audio focus is granted, and the notification then shows it
            // as playing with the current tag availability.
            if (AudioFocusHelper.getInstance().requestFocus()) {
                bassPlayer.resumeRecording();
                mPlayPauseView.setSelected(true);
                AudioPlayService.sendActionWithFlags(this, "action_update_notification", mRecording, true, canInsertTag(mLocalWaveView.getCurrentPosition()));
            }
            needRestart = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            RecordingController player = bassPlayer;
        }
    }

    @Override
    public void onPositionChanged(LocalWaveView localWaveView, int currentPosition) {
        mCurDuration.setText(RecordUtils.formatDuration(currentPosition));
        if (bassPlayer.isRecording()) {
            bassPlayer.seekTo(currentPosition);
        }
        // checkInsertTagEnable also updates the tag button, and needSend becomes true only when
        // its enabled state flipped.
        needSend = !checkInsertTagEnable(currentPosition);
        checkFastWard();
        if (AudioPlayService.isRunning() && (needSend || theFirstPlay)) {
            if (theFirstPlay) {
                theFirstPlay = false;
            }
            AudioPlayService.sendActionWithFlags(this, "action_update_notification", mRecording, bassPlayer.isRecording(), tagBtn.isEnabled());
        }
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        if (playState != isPlaying) {
            for (count = 2; count > 0; count--) {
                AudioPlayService.sendActionWithFlags(this, "action_update_notification", mRecording, isPlaying, tagBtn.isEnabled());
            }
            playState = isPlaying;
        }
        // The play button is updated on every callback, even when the state did not change.
        resetStop(isPlaying);
    }

    @Override
    public void onPlayProgressChanged(int currentPosition) {
        // Progress may arrive off the UI thread, so the view update is posted through
        // runOnUiThread.
        runOnUiThread(new PlayProgressTask(this, currentPosition));
        // Because && binds tighter than ||, a positive count sends on its own, while otherwise a
        // send needs a running service and needSend; a pending needSend resets count to 2 and it
        // is then decremented, so for example needSend true with count 0 sends now, leaves count
        // at 1 and sends once more on the next tick.
        if (count > 0 || AudioPlayService.isRunning() && needSend) {
            if (needSend) {
                count = 2;
            }
            if (count > 0) {
                count--;
            }
            AudioPlayService.sendActionWithFlags(this, "action_update_notification", mRecording, bassPlayer.isRecording(), tagBtn.isEnabled());
        }

    }

    @Override
    public void onPlayError() {
        resetStop(false);
    }

    @Override
    public void refreshTag(int pos) {

    }

    @Override
    public void onItemClick(RecordTag data, int position) {
        // Jumps playback to the tag's stored position in milliseconds.
        bassPlayer.seekTo((int) data.getPlayPosition());
    }

    /**
     * Decodes the waveform for the current record's path off the UI thread and then refreshes
     * durations, controls and tags on the UI thread.
     */
    class LoadWaveTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // checkEnable posts to the UI thread, so disabling the controls from this background
            // thread is allowed.
            checkEnable(false);
            mLocalWaveView.setDataSource(mRecording.getPath());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Each load starts the view at position 0, including a reload after trimming or
            // effects.
            mLocalWaveView.setCurrentPosition(0);
            mTotalDuration.setText(RecordUtils.formatDuration(mLocalWaveView.getDuration()));
            mCurDuration.setText(RecordUtils.formatDuration(mLocalWaveView.getCurrentPosition()));
            checkEnable(true);
            // Tags are loaded only after the waveform has its duration, so that their markers can
            // be placed on it.
            onRecordTagListChanged();
            needSend = !checkInsertTagEnable(mLocalWaveView.getCurrentPosition());
        }
    }

    /**
     * Posts the enabled state through runOnUiThread so it can be called from the background load.
     */
    public void checkEnable(boolean enable) {
        runOnUiThread(new PlayEnableStateTask(this, enable));
    }

    /**
     * The backward button is enabled only when more than 15 s has been played, and the forward
     * button only when more than 15 s remains; for example, at 10 s of a 60 s recording only
     * forward is enabled.
     */
    public void checkFastWard() {
        goBackBtn.setEnabled(canFastGoForward());
        forwardBtn.setEnabled(canFastGoBack());
        goBackBtn.setSelected(canFastGoForward());
        forwardBtn.setSelected(canFastGoBack());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fast_backward: {
                // Steps back 15 s and clamps at the start; for example, from 10000 ms this gives
                // -5000 and then 0.
                int duration = mLocalWaveView.getCurrentPosition() - 15 * 1000;
                if (duration < 0) {
                    duration = 0;
                }
                mLocalWaveView.setCurrentPosition(duration);
                mCurDuration.setText(RecordUtils.formatDuration(duration));
                bassPlayer.seekTo(duration);
                break;
            }
            case R.id.btn_play_tag: {
                insertAudioTag();
                break;
            }
            case R.id.btn_fast_forward: {
                // Steps ahead 15 s and clamps at the end; for example, from 50000 ms in a 60000 ms
                // recording this gives 65000 and then 60000.
                int duration = mLocalWaveView.getCurrentPosition() + 15 * 1000;
                if (duration > mLocalWaveView.getDuration()) {
                    duration = mLocalWaveView.getDuration();
                }
                mLocalWaveView.setCurrentPosition(duration);
                mCurDuration.setText(RecordUtils.formatDuration(duration));
                bassPlayer.seekTo(duration);
                break;
            }
            case R.id.btn_play_speed: {
                updateSpeedIcon();
                break;
            }
            case R.id.btn_play_pause: {
                // A recording with a duration of 1 or less is rejected before any play, trim or
                // effect action.
                if (mRecording.getDuration() <= 1) {
                    ToastUtil.show(PlayActivity.this, getResources().getString(R.string.record_file_not_valid));
                    return;
                }
                // The button is toggled before the focus request, so it can show playing even when
                // focus is refused and playback does not start.
                v.setSelected(!v.isSelected());
                if (bassPlayer.isRecording()) {
                    bassPlayer.pauseRecording();
                    mCurrentState = 2;
                } else {
                    if (AudioFocusHelper.getInstance().requestFocus()) {
                        bassPlayer.resumeRecording();
                        // Within 1 s of the end, play starts from 0; for example, at 59500 of
                        // 60000 ms the gap is 500, so it seeks to 0.
                        if (Math.abs(mLocalWaveView.getDuration() - mLocalWaveView.getCurrentPosition()) > 1000) {
                            bassPlayer.seekTo(mLocalWaveView.getCurrentPosition());
                        } else {
                            //在结尾的时候播放
                            bassPlayer.seekTo(0);
                        }
                        mCurrentState = 1;
                    }
                }
                enableOpenSpeak(AudioFocusHelper.getInstance().isAutoPlayIfFocus());
                if (AudioPlayService.isRunning()) {
                    AudioPlayService.sendActionWithFlags(this, "action_update_notification", mRecording, bassPlayer.isRecording(), canInsertTag(mLocalWaveView.getCurrentPosition()));
                }
                break;
            }
            case R.id.btn_play_skip_silences: {
                sliceBtn.setSelected(!sliceBtn.isSelected());
                mLocalWaveView.setSkipSlice(sliceBtn.isSelected());
                sliceTextview.setTextColor(sliceBtn.isSelected() ? getResources().getColor(R.color.theme_color) : getResources().getColor(R.color.title_text_color));
                break;
            }
            case R.id.btn_play_trim: {
                if (mRecording.getDuration() <= 1) {
                    ToastUtil.show(PlayActivity.this, getResources().getString(R.string.record_file_not_valid));
                    return;
                }
                // Playback is paused and the notification is shown as stopped before the trim
                // screen opens; its result comes back with request code 17.
                bassPlayer.pauseRecording();
                if (AudioPlayService.isRunning()) {
                    AudioPlayService.sendActionWithFlags(this, "action_update_notification", mRecording, false, false);
                }
                Intent intent = new Intent(this, AudioTrimActivity.class);
                intent.putExtra("recording", mRecording);
                intent.putExtra("trim", 1);
                startActivityForResult(intent, 17);
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.btn_play_effect: {
                if (mRecording.getDuration() <= 1) {
                    ToastUtil.show(PlayActivity.this, getResources().getString(R.string.record_file_not_valid));
                    return;
                }
                // Same as trim, but it opens the effect screen with request code 18.
                bassPlayer.pauseRecording();
                if (AudioPlayService.isRunning()) {
                    AudioPlayService.sendActionWithFlags(this, "action_update_notification", mRecording, false, false);
                }
                Intent intent = new Intent(this, BaseEffectActivity.class);
                intent.putExtra("recording", mRecording);
                intent.putExtra("from", 2);
                startActivityForResult(intent, 18);
                break;
            }
            case R.id.menu_more:
                new RecordShareMenu(this, mRecording).showBelow(v);
                break;
            case R.id.menu_voice:
                // The speaker toggle works only when isAutoPlayIfFocus is true, and presses less
                // than 500 ms after the last accepted one are ignored.
                if (AudioFocusHelper.getInstance().isAutoPlayIfFocus()
                        && SystemClock.elapsedRealtime() - lastTime > 500) {
                    lastTime = SystemClock.elapsedRealtime();
                    v.setSelected(!v.isSelected());
                    RecordingPreferences.getInstance().setUseReceiverPlayAudio(v.isSelected());
                    ToastUtil.show(this, getString(v.isSelected() ? R.string.speaker_on : R.string.speaker_off));
                    // Audio routing follows the stored preference just written from the button's
                    // selected state.
                    AudioModeHelper.routeAudioToSpeaker(RecordingPreferences.getInstance().isUseReceiverPlayAudio());
                }
                break;
        }
    }


    public void insertAudioTag() {
        // No tag is added within 1 s of an existing tag; setTag returns -1 when the waveform does
        // not place one.
        if (!canInsertTag(mLocalWaveView.getCurrentPosition())) {
            return;
        }
        int tagPosition = mLocalWaveView.setTag();
        if (tagPosition != -1) {
            RecordTag tag = new RecordTag();
            // The new id is one more than the highest id in the list, or 1 for an empty list.
            long id = 1;
            for (RecordTag t : recordTagList) {
                if (t.getId() >= id) {
                    id = t.getId() + 1;
                }
            }
            tag.setId(id);
            tag.setTitle(tagTitle());
            tag.setPlayPosition(tagPosition);
            tag.setDate(new Date().getTime());
            tag.setRecordId(mRecording.getId());
            recordTagList.add(tag);
            // After sorting, the list is pushed to the adapter and scrolled to the top, and the
            // tag is saved through RecordTagManager with the record's id.
            RecordSorter.sortTags(recordTagList);
            mAdapter.setTags(recordTagList);
            mRecyclerView.scrollToPosition(0);
            RecordTagManager.getInstance().insertTag(tag, mRecording.getId());
            // Adding a tag puts the current position inside the 1 s gap around it, which normally
            // disables the button and so sets needSend.
            needSend = !checkInsertTagEnable(mLocalWaveView.getCurrentPosition());
            if (AudioPlayService.isRunning()) {
                AudioPlayService.sendActionWithFlags(this, "action_update_notification", mRecording, bassPlayer.isRecording(), tagBtn.isEnabled());
            }
        }
    }

    /**
     * Returns the first "Tag n" whose title is not yet used, counting from 1; for example, with
     * "Tag 1" and "Tag 3" present it returns "Tag 2".
     */
    public String tagTitle() {
        List<String> tagTitle = new ArrayList<>(recordTagList.size());
        for (RecordTag tag : recordTagList) {
            tagTitle.add(tag.getTitle());
        }
        int count = 1;
        String title;
        do {
            title = "Tag " + count;
            count++;
        } while (tagTitle.contains(title));
        return title;
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // The speaker icon is tinted with the title color normally and the primary color when
        // selected, and the play icon is white on dark themes.
        ImageViewCompat.setImageTintList((ImageView) mToolbar.getMenu().findItem(R.id.menu_voice).getActionView(), ColorUtils.createColorStateList(theme.getTitleColor(), theme.getPrimaryColor()));
        mPlayPauseView.setImageResource(theme.isDark()? R.drawable.audio_play_pause_selector_white:R.drawable.audio_play_pause_selector_black);
    }

    @Override
    public void onBackPressed() {
        // Before the controller is set in bindView, back is ignored and the activity stays open.
        if (bassPlayer == null) {
            return;
        }
        // Leaving rewinds the shared controller to 0 and tells the notification service to exit.
        bassPlayer.pauseRecording();
        bassPlayer.seekTo(0);
        if (AudioPlayService.isRunning()) {
            AudioPlayService.sendActionWithFlags(this, "play_action_exit", mRecording, false, false);
        }
        super.onBackPressed();
    }

    /**
     * 重置播放按钮
     */
    public void resetStop(boolean isPlay) {
        runOnUiThread(new PlaySelectedStateTask(this, isPlay));
    }

    /**
     * Updates the tag button and returns true when its enabled state matches the last recorded
     * one; on a change it records the new state and returns false, so callers turn a false into
     * needSend.
     */
    public boolean checkInsertTagEnable(int curPosition) {
        boolean enable = canInsertTag(curPosition);
        tagBtn.setEnabled(enable);
        tagBtn.setAlpha(enable ? 1.0f : 0.5f);
        boolean b = tagBtn.isEnabled() == stateChange;
        if (!b) {
            stateChange = tagBtn.isEnabled();
        }
        return b;
    }

    /**
     * Allows a tag only when the position is more than 1000 ms from its neighboring tags, reading
     * index 0 as the largest position and the last index as the smallest; an empty list always
     * allows one.
     */
    public boolean canInsertTag(int playPosition) {
        if (recordTagList.size() > 0) {
            if (playPosition < recordTagList.get(recordTagList.size() - 1).getPlayPosition()) {
                // For example, with tags at 5000 and 2000, position 1500 is 500 ms below the
                // lowest tag, so this returns false.
                return recordTagList.get(recordTagList.size() - 1).getPlayPosition() - playPosition > 1000;
            } else if (playPosition > recordTagList.get(0).getPlayPosition()) {
                return playPosition - recordTagList.get(0).getPlayPosition() > 1000;
            } else {
                // Between two neighbors both gaps must exceed 1000 ms; for example, 3500 between
                // 5000 and 2000 has gaps of 1500 and 1500 and is allowed, and a position equal to
                // a tag matches no branch and ends in false.
                for (int i = 0; i < recordTagList.size() - 1; i++) {
                    RecordTag tag1 = recordTagList.get(i);
                    RecordTag tag2 = recordTagList.get(i + 1);
                    if (playPosition < tag1.getPlayPosition() && playPosition > tag2.getPlayPosition()) {
                        if (playPosition - tag2.getPlayPosition() > 1000 && tag1.getPlayPosition() - playPosition > 1000) {
                            return true;
                        }
                        return false;
                    }
                }
            }
            return false;
        }
        return true;
    }


    /**
     * Applies the rate at rateIndex to the controller, shows its icon and then moves the index on,
     * so each call advances the speed by one step.
     */
    public void updateSpeedIcon() {
        if (rateIndex >= speedRate.length) {
            rateIndex = 0;
        }
        bassPlayer.setPlaybackSpeed(speedRate[rateIndex]);
        switch (rateIndex) {
            case 0:
                speedBtn.setImageResource(R.drawable.vector_speed_1_0);
                break;
            case 1:
                speedBtn.setImageResource(R.drawable.vector_speed_1_5);
                break;
            case 2:
                speedBtn.setImageResource(R.drawable.vector_speed_2_0);
                break;
            case 3:
                speedBtn.setImageResource(R.drawable.vector_speed_0_5);
                break;
        }
        rateIndex++;
    }


    /**
     * True when more than 15 s remains before the end; checkFastWard uses it for the forward
     * button.
     */
    public boolean canFastGoBack() {
        if(mLocalWaveView == null){
            return false;
        }
        if (mLocalWaveView.getDuration() - mLocalWaveView.getCurrentPosition() > 15 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * True when more than 15 s has been played; checkFastWard uses it for the backward button.
     */
    public boolean canFastGoForward() {
        if(mLocalWaveView == null){
            return false;
        }
        if (mLocalWaveView.getCurrentPosition() > 15 * 1000) {
            return true;
        }
        return false;
    }

    @Override
    public void playAndPauseAudio() {
        super.playAndPauseAudio();
        if (bassPlayer.isRecording()) {
            bassPlayer.pauseRecording();
            mPlayPauseView.setSelected(false);
            mCurrentState = 2;
        } else {
            if (AudioFocusHelper.getInstance().requestFocus()) {
                bassPlayer.resumeRecording();
                mPlayPauseView.setSelected(true);
                mCurrentState = 1;
            }
        }
        if (AudioPlayService.isRunning()) {
            AudioPlayService.sendActionWithFlags(this, "action_update_notification", mRecording, bassPlayer.isRecording(), canInsertTag(mLocalWaveView.getCurrentPosition()));
        }
        enableOpenSpeak(AudioFocusHelper.getInstance().isAutoPlayIfFocus());
    }

    @Override
    public void addAudioTag() {
        // Uses the same checks and insert path as the tag button.
        super.addAudioTag();
        insertAudioTag();
    }

    @Override
    public void isScrolling(boolean flip) {
        isFliping = flip;
    }


    @Override
    public void onRecordingChanged(Record recording) {
        if (recording == null) {
            if (bassPlayer.getPosition() != mLocalWaveView.getDuration()) {
                bassPlayer.seekTo(mLocalWaveView.getDuration());
            }
            mCurDuration.setText(RecordUtils.formatDuration(mLocalWaveView.getDuration()));
            resetStop(false);
            mCurrentState = 2;
        }
    }

    @Override
    public void onUserPresent() {
        super.onUserPresent();
    }

    @Override
    public void onScreenOn() {
        super.onScreenOn();
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
    }

    @Override
    public void onRecordListChanged() {
        if (mRecording != null) {
            // The record is looked up again by id so the title follows renames; a missing record
            // closes the screen, pauses and stops the notification.
            mRecording = RecordManager.getInstance().findById(mRecording.getId());
        }
        if (mRecording == null) {
            AndroidUtil.end(this);
            bassPlayer.pauseRecording();
            if(AudioPlayService.isRunning()){
                AudioPlayService.sendActionWithFlags(this, "play_action_exit", mRecording, false, false);
            }
        } else {
            runOnUiThread(new PlayTitleUpdateTask(this));
        }
    }

    @Override
    public void onRecordTagListChanged() {
        recordTagList.clear();
        recordTagList.addAll(RecordTagManager.getInstance().getRecordTags(mRecording));
        RecordSorter.sortTags(recordTagList);
        mAdapter.setTags(recordTagList);
        List<Integer> tagList = new ArrayList<>();
        for (RecordTag tag : recordTagList) {
            tagList.add((int) tag.getPlayPosition());
        }
        mLocalWaveView.setTagList(tagList);
        needSend = !checkInsertTagEnable(mLocalWaveView.getCurrentPosition());
    }


}
