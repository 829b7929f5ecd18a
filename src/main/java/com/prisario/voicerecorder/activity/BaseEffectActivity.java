/*
 * Hosts an editor screen that plays a recording through the shared playback controller and lets
 * the user pick voice or scene effect presets in two tabbed fragments. It renders the chosen
 * effects into a new audio file for saving or sharing. The fragments call back into the deal, set
 * and reset methods, which store the current preset in a field and apply it to live playback
 * through the preset manager. Saving runs on a background executor: the source file is opened as a
 * BASS decode stream, wrapped in a tempo stream, given the preset's attributes and FX, attached to
 * an encoder and drained chunk by chunk while a progress dialog tracks the bytes written. A copy
 * of the last shared preset lets a repeated share reuse the previous share file when nothing has
 * changed.
 */
package com.prisario.voicerecorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.audio.voicerecorder.R;
import com.google.android.material.tabs.TabLayout;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.activity.fragment.AudioEffectCustomFragment;
import com.prisario.voicerecorder.activity.fragment.AudioEffectFragment;
import com.prisario.voicerecorder.dialog.DialogEffectProgress;
import com.prisario.voicerecorder.dialog.DialogSettingRecordName;
import com.prisario.voicerecorder.entity.EffectPreset;
import com.prisario.voicerecorder.entity.OriginalEffectPreset;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.model.soundclip.LocalWaveView;
import com.prisario.voicerecorder.utils.AdHelper;
import com.prisario.voicerecorder.utils.AudioEncoder;
import com.prisario.voicerecorder.utils.AudioFocusHelper;
import com.prisario.voicerecorder.utils.RecordManager;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.prisario.voicerecorder.utils.RecordingPreferences;
import com.prisario.voicerecorder.utils.StoragePaths;
import com.lb.library.AndroidUtil;
import com.lb.library.ScreenUtil;
import com.lb.library.ToastUtil;
import com.lb.library.ViewUtil;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;
import com.un4seen.bass.BASSenc;

import callback.PlayerListener;
import app.audio.control.EffectPresetManager;
import app.audio.control.PlaybackController;
import app.theme.Theme;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Acts as click handler, waveform progress listener and player listener at once; the controller
 * comes from getInstance, so the listener is set to this in bindView and set again in onResume.
 */
public class BaseEffectActivity extends BaseActivity implements View.OnClickListener,
        LocalWaveView.OnProgressChangedListener, PlayerListener {

    /**
     * Recording currently being edited; it is replaced after trimming or when the record list
     * changes, and is read by both the wave loader and the save task.
     */
    private Record mRecording;
    ImageView saveBtn;
    ImageView shareBtn;

    private TextView extraView;
    // 1 = playing, 2 = paused
    private int mCurrentState = 1;

    TextView mTotalDuration;
    TextView mCurDuration;
    ImageView mPlayPauseView;
    LocalWaveView mLocalWaveView;

    private PlaybackController bassPlayer;

    private BaseEffectActivity.EffectPagerAdapter effectContentAdapter;

    private ViewPager effectViewpager;
    private AudioEffectCustomFragment audioEffectCustomFragment;
    private AudioEffectFragment audioEffectFragment;

    /**
     * Preset currently chosen through the fragments; it stays null until a fragment or reset
     * method assigns it, and saveChangeAudioEffect adds no effects while it is null.
     */
    private EffectPreset effectPreset;
    /**
     * Cached pool that runs the wave loader and save tasks off the UI thread.
     */
    Executor mExecutor;
    View loading;
    /**
     * True while the user drags the waveform; onPlayProgressChanged then stops moving the wave
     * cursor so playback updates do not fight the drag.
     */
    private boolean isFliping;

    private TabLayout effectTab;

    /**
     * Encoder format index passed to AudioEncoder and to the saver; it is set from the file
     * extension in bindView.
     */
    private int currentFormat;

    /**
     * Last chosen scene and voice preset indices, applied again by dealChangeEffect and set back
     * to 0 by resetEffect.
     */
    private int senceSelectIndex;
    private int voiceSelectIndex;
    /**
     * Lets the first cancelAllSelectEffect call pass without clearing the effect fragment's
     * selection.
     */
    private boolean initState = true;

    /**
     * Copy of the preset used for the last effect share that produced a record; while it is null,
     * effectHasChange reports a change.
     */
    private OriginalEffectPreset shareEffect;

    /**
     * Recording the screen was opened with, used as a fallback when a trimmed file cannot be found
     * by its path.
     */
    private Record originalRecord;

    /**
     * Polled by writeEffectData to stop encoding early, and cleared in
     * SaveEffectTask.onPostExecute so that the result of a cancelled save is dropped.
     */
    boolean cancelSave;
    DialogEffectProgress effectProgress;

    /**
     * Starts the screen with the recording and an origin code as extras; bindView reads only the
     * recording extra.
     */
    public static void open(Context context, Record recording, int from) {
        Intent intent = new Intent(context, BaseEffectActivity.class);
        intent.putExtra("recording", recording);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Pauses on focus loss; on regain it resumes only if the user had been playing (state 1) and
     * focus is granted again, so a pause made by the user survives a focus bounce.
     */
    @Override
    public void audioFocusChange(boolean focused) {
        super.audioFocusChange(focused);
        if (!focused) {
            if (bassPlayer.isPlaying()) {
                bassPlayer.pausePlayback();
            }
        }
        if (focused && mCurrentState == 1) {
            if (AudioFocusHelper.getInstance().requestFocus())
                bassPlayer.resumePlayback();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_effect;
    }

    @Override
    protected void bindView(View rootView, Bundle savedInstanceState) {
        if (getIntent() != null) {
            mRecording = getIntent().getParcelableExtra("recording");
            // Kept separately so onActivityResult can fall back to it if looking up the trimmed
            // file fails.
            originalRecord = mRecording;
        }
        if (mRecording == null) {
            AndroidUtil.end(this);
        }
        ViewUtil.applyStatusBarHeight(rootView.findViewById(R.id.status_bar_space));
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final TextView title = (TextView) findViewById(R.id.title);
        extraView = (TextView) findViewById(R.id.extra);
        title.setText(getResources().getString(R.string.title_effect));

        extraView.setText(mRecording.getTitle());
        shareBtn = (ImageView) findViewById(R.id.menu_share);
        saveBtn = (ImageView) findViewById(R.id.menu_save);
        saveBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        effectTab = (TabLayout) findViewById(R.id.effect_tab_layout);
        effectTab.setMinimumWidth(ScreenUtil.getScreenWidth(this));
        effectViewpager = findViewById(R.id.effect_viewpager);
        audioEffectCustomFragment = (AudioEffectCustomFragment) AudioEffectCustomFragment.create();
        audioEffectFragment = (AudioEffectFragment) AudioEffectFragment.create();
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Tab order is preset effects first and custom effect second; the titles list must match
        // the fragment list by index, because getPageTitle indexes both.
        fragments.add(audioEffectFragment);
        fragments.add(audioEffectCustomFragment);
        effectContentAdapter = new EffectPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(new String[]{getString(R.string.special_effect), getString(R.string.custom_effect)}));
        effectViewpager.setAdapter(effectContentAdapter);
        effectTab.setupWithViewPager(effectViewpager);

        mTotalDuration = (TextView) rootView.findViewById(R.id.total_duration);
        mCurDuration = (TextView) rootView.findViewById(R.id.cur_duration);
        mPlayPauseView = (ImageView) rootView.findViewById(R.id.btn_play_pause);
        rootView.findViewById(R.id.btn_trim).setOnClickListener(this);
        rootView.findViewById(R.id.btn_reset).setOnClickListener(this);
        mPlayPauseView.setOnClickListener(this);
        mLocalWaveView = (LocalWaveView) findViewById(R.id.audio_editor_wave);
        mLocalWaveView.setOnProgressChangedListener(this);
        loading = findViewById(R.id.loading);
        bassPlayer = PlaybackController.getInstance();
        // The button shows what the shared controller was doing before startPlayback is called.
        mPlayPauseView.setSelected(bassPlayer.isPlaying());
        bassPlayer.startPlayback(mRecording);
        bassPlayer.setListener(this);
        // Wave loading runs off the UI thread; checkEnable disables the edit views until it
        // finishes.
        mExecutor = Executors.newCachedThreadPool();
        new LoadWaveTask().executeOnExecutor(mExecutor);
        // Shows the interstitial only on first creation, not when the activity is restored.
        if (savedInstanceState == null) {
            AdHelper.showFeatureInterstitial(this, false);
        }

        // .mp3 and .wav both give format 0 and .aac gives 1; any other extension keeps the default
        // 0.
        if (mRecording.getPath().endsWith(".mp3")) {
            currentFormat = 0;
        }

        if (mRecording.getPath().endsWith(".aac")) {
            currentFormat = 1;
        }

        if (mRecording.getPath().endsWith(".wav")) {
            currentFormat = 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the saved fragment state keeps the manager from restoring old fragments, so the
        // pager uses the fragment instances created in bindView.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Loads the waveform from the current recording's path in the background, disabling the edit
     * views first and enabling them again, with refreshed duration texts, afterwards.
     */
    class LoadWaveTask extends AsyncTask<String, Void, Void> {
        final BaseEffectActivity activity = BaseEffectActivity.this;

        @Override
        protected Void doInBackground(String... params) {
            // checkEnable posts its work through runOnUiThread, so calling it here does not touch
            // views from the worker thread.
            checkEnable(false);
            mLocalWaveView.setDataSource(mRecording.getPath());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Queued after setDataSource has returned, so the wave view has the file loaded by the
            // time the texts update.
            runOnUiThread(new UpdateDurationTextsTask(this));
            checkEnable(true);
        }
    }

    /**
     * Renders the current effect preset into a file; the title becomes the record's title, and
     * shareAfterSave picks the temp save path or the share path.
     */
    class SaveEffectTask extends AsyncTask<File, Void, Record> {
        final BaseEffectActivity activity = BaseEffectActivity.this;

        private String filePath;

        private String title;
        private boolean shareAfterSave;

        public SaveEffectTask(String title, boolean shareAfterSave) {
            this.title = title;
            this.shareAfterSave = shareAfterSave;
        }

        @Override
        protected Record doInBackground(File... params) {
            // A plain save always renders to the temp file. A share renders to the share file only
            // when the preset differs from the last shared one, and otherwise returns null so that
            // onPostExecute sends the existing share file again.
            if (shareAfterSave == false) {
                showProgressDialog(false);
                filePath = StoragePaths.recordTempFile;

            } else {
                if (effectHasChange()) {
                    showProgressDialog(true);
                    filePath = StoragePaths.recordShareFile;
                } else {
                    return null;
                }
            }

            // A null result here makes onPostExecute share the old share file when sharing, and do
            // nothing when saving.
            if (TextUtils.isEmpty(filePath)) {
                return null;
            }
            // Opens the source as a decode-only stream, so data is pulled with BASS_ChannelGetData
            // instead of being played.
            int decodeStream = BASS.BASS_StreamCreateFile(mRecording.getPath(), 0, 0,
                    BASS.BASS_STREAM_DECODE);
            if (decodeStream == 0) {
                BASS.BASS_StreamFree(decodeStream);
                return null;
            }
            // Wrapping the source in a tempo stream enables the tempo and pitch attributes; with
            // FREESOURCE, freeing the tempo stream also frees the source stream.
            decodeStream = BASS_FX.BASS_FX_TempoCreate(decodeStream,
                    BASS.BASS_STREAM_DECODE | BASS_FX.BASS_FX_FREESOURCE);
            //get audio time
            long pcmLen = BASS.BASS_ChannelGetLength(decodeStream, BASS.BASS_POS_BYTE);
            double seconds = BASS.BASS_ChannelBytes2Seconds(decodeStream, pcmLen);
            // Duration in milliseconds for the record; for example, 12.5 seconds gives 12500.
            long audioDuration = (long) (seconds * 1000);

            // Effects are set before the encoder starts so that every decoded byte passes through
            // them.
            saveChangeAudioEffect(decodeStream);

            // Encoder output is 44100 Hz and 2 channels, written to filePath in currentFormat.
            int encodeChannel = AudioEncoder.getInstance().startEncoding(decodeStream, currentFormat, 44100, 2,
                    filePath);

            if (encodeChannel != 0) {
                // The encoder is unpaused before draining; if unpausing fails, the task throws.
                if (!BASSenc.BASS_Encode_SetPaused(encodeChannel, false)) {
                    throw new IllegalStateException("Couldn't Set start encoder.");
                }
                // If no encoder channel was created, nothing is written, but a record pointing at
                // filePath is still returned.
                writeEffectData(decodeStream);
            }

            // Frees the tempo stream, and through FREESOURCE the source stream as well.
            BASS.BASS_StreamFree(decodeStream);
            try {
                Record record = new Record();
                record.setPath(filePath);
                record.setTitle(title);
                record.setDate(System.currentTimeMillis());
                record.setDuration(audioDuration);
                return record;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Record record) {
            super.onPostExecute(record);
            // The dialog is closed for every outcome, cancelled or not.
            if (effectProgress != null && effectProgress.isVisible())
                effectProgress.dismiss();
            // A cancelled save resets the flag for the next attempt and ignores the partial file.
            if (cancelSave) {
                cancelSave = false;
            } else {
                // A null result while sharing means the preset is unchanged or nothing was
                // rendered, so the previous share file is sent again.
                if (shareAfterSave && record == null) {
                    RecordUtils.shareFile(BaseEffectActivity.this, StoragePaths.recordShareFile);
                } else {
                    if (record != null) {
                        if (shareAfterSave) {
                            RecordUtils.shareRecord(BaseEffectActivity.this, record);
                            // Copy of the shared preset that effectHasChange compares against on
                            // the next share.
                            shareEffect = OriginalEffectPreset.copyData(effectPreset);
                        } else {
                            // A plain save goes through the space-checking saver with the temp
                            // file path, format, title and duration.
                            RecordUtils.saveRecordingWithSpaceCheck(BaseEffectActivity.this,
                                    record.getPath(), currentFormat, record.getTitle(), record.getDuration(), null,
                                    new SaveResultCallback(this));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_pause:
                // Recordings of 1 ms or less are refused for playback, and also for trimming
                // below.
                if (mRecording.getDuration() <= 1) {
                    ToastUtil.showToast(this, getResources()
                            .getString(R.string.record_file_not_valid));
                    return;
                }
                v.setSelected(!v.isSelected());
                if (bassPlayer.isPlaying()) {
                    bassPlayer.pausePlayback();
                    mCurrentState = 2;
                } else {
                    if (AudioFocusHelper.getInstance().requestFocus()) {
                        bassPlayer.resumePlayback();
                        // Resumes from the wave cursor unless it lies within 1 s of the end, in
                        // which case playback restarts at 0; for example, with a duration of 30000
                        // and a cursor at 29500 the gap is 500, so playback seeks to 0.
                        if (Math.abs(mLocalWaveView.getDuration() - mLocalWaveView.getCurrentPosition()) > 1000) {
                            bassPlayer.seekTo(mLocalWaveView.getCurrentPosition());
                        } else {
                            bassPlayer.seekTo(0);
                        }

                        // The state becomes playing only when focus was granted.
                        mCurrentState = 1;
                    }
                }
                break;
            case R.id.btn_trim:
                if (mRecording.getDuration() <= 1) {
                    ToastUtil.showToast(this, getResources().getString(R.string.record_file_not_valid));
                    return;
                }
                if (bassPlayer.isPlaying()) {
                    bassPlayer.pausePlayback();
                }
                Intent intent = new Intent(BaseEffectActivity.this, AudioTrimActivity.class);
                intent.putExtra("recording", mRecording);
                // Request code 17 is matched in onActivityResult to reload the trimmed file.
                startActivityForResult(intent, 17);
                break;
            case R.id.menu_save:
                saveDealAudioFile();
                break;
            case R.id.menu_share:
                // An unmodified preset shares the source recording directly; any change renders a
                // new file first.
                if (isOriginalData()) {
                    RecordUtils.shareRecord(BaseEffectActivity.this, mRecording);
                } else {
                    new SaveEffectTask(RecordUtils.createRecordFileName(), true).executeOnExecutor(mExecutor);
                }

                break;
            default:
                break;
        }

    }

    /**
     * True only when the preset id is "original", its base parameters equal the stored original
     * preset, and neither the extra parametric EQ nor the extra freeverb is present with addEffect
     * set.
     */
    public boolean isOriginalData() {
        OriginalEffectPreset originalEffectPreset = EffectPresetManager.getInstance().findOriginalPreset("original");
        if ("original".equals(effectPreset.id)) {
            boolean isOriginalParams = effectPreset.equalOriginalParams(effectPreset, originalEffectPreset);
            boolean noDx8Parameq = true;
            if (effectPreset.bass_dx8_parameq != null && (effectPreset.bass_dx8_parameq == null || effectPreset.bass_dx8_parameq.addEffect)) {
                noDx8Parameq = false;
            }
            boolean noFreeverb = true;
            if (effectPreset.bass_bfx_freeverb != null && (effectPreset.bass_bfx_freeverb == null || effectPreset.bass_bfx_freeverb.addEffect)) {
                noFreeverb = false;
            }

            return isOriginalParams && noDx8Parameq && noFreeverb;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bassPlayer != null) {
            bassPlayer.setListener(this);
        }
    }

    @Override
    protected void onPause() {
        // Playback always stops when the screen leaves the foreground; resetStop also returns the
        // play button to its stopped look.
        super.onPause();
        if (bassPlayer != null) {
            bassPlayer.pausePlayback();
        }
        resetStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bassPlayer != null && bassPlayer.isPlaying()) {
            bassPlayer.pausePlayback();
        }
        // Clears the live effects on the preset manager and deletes the rendered share file when
        // the screen goes away.
        EffectPresetManager.getInstance().resetEffects();
        RecordUtils.deleteFile(StoragePaths.recordShareFile);
    }

    @Override
    public void onRecordListChanged() {
        super.onRecordListChanged();
        if (mRecording != null) {
            // Fetches the recording again by id; if it has been removed, the screen closes and
            // playback pauses.
            mRecording = RecordManager.getInstance().findById(mRecording.getId());
        }

        if (mRecording == null) {
            AndroidUtil.end(this);
            if (bassPlayer.isPlaying()) {
                bassPlayer.pausePlayback();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            if (data != null) {
                String editPath = data.getStringExtra("editPath");
                // Only a non-empty editPath triggers a reload; otherwise the current recording
                // stays.
                if (editPath != null && editPath.length() > 0) {
                    mRecording = RecordUtils.queryRecordByPath(this, editPath);
                    if (mRecording == null) {
                        mRecording = originalRecord;
                    }
                    // Restarts playback and reloads the waveform for the trimmed file, or for the
                    // original one if the lookup failed.
                    bassPlayer.startPlayback(mRecording);
                    extraView.setText(mRecording.getTitle());
                    new LoadWaveTask().executeOnExecutor(Executors.newCachedThreadPool());
                }
            }
        }
    }

    @Override
    public void onRecordingChanged(Record record) {
        // A null record from the controller is treated as the end of playback: the current time
        // shows the full duration and the state becomes paused.
        if (record == null) {
            mCurDuration.setText(RecordUtils.formatDuration(mLocalWaveView.getDuration()));
            resetStop();
            mCurrentState = 2;
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        mPlayPauseView.setImageResource(theme.isDark() ? R.drawable.audio_play_pause_selector_white
                : R.drawable.audio_play_pause_selector_black);

    }

    @Override
    public void onPositionChanged(LocalWaveView view, int pos) {
        // Dragging to within 1 s of the end pauses playback there; otherwise audio that is playing
        // follows the cursor, because the pause above makes the later seek skip.
        if (Math.abs(pos - mLocalWaveView.getDuration()) < 1000) {
            if (bassPlayer.isPlaying()) {
                bassPlayer.pausePlayback();
                bassPlayer.seekTo(pos);
            }
        }
        runOnUiThread(new SetDurationTextTask(this, pos));
        if (bassPlayer.isPlaying()) {
            bassPlayer.seekTo(pos);

        }
    }

    @Override
    public void onPlayProgressChanged(int msec) {
        runOnUiThread(new SetDurationTextTaskAlt(this, msec));
        // The cursor follows playback only while playing and while the user is not dragging.
        if (bassPlayer.isPlaying()) {
            if (!isFliping)
                mLocalWaveView.setCurrentPosition(msec);
        }
    }

    public void changeProgress(long pos, long duration) {
        // Ignores zero-length streams; otherwise it posts the byte progress from the encoding
        // worker to the UI thread.
        if (duration == 0) {
            return;
        }
        runOnUiThread(new UpdateEffectProgressTask(this, pos, duration));
    }

    public void checkEnable(boolean finished) {
        runOnUiThread(new UpdateEditViewsTask(this, finished));
    }

    public void resetStop() {
        runOnUiThread(new ResetPlayPauseTask(this));
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        mPlayPauseView.setSelected(isPlaying);
    }

    @Override
    public void onPlayError() {
        resetStop();
    }

    public void reset() {
    }

    public void dealChangeEffect(EffectPreset effectPreset) {
        this.effectPreset = effectPreset;
        // Applies the stored scene or voice index again, depending on the preset's type (1 means
        // scene, anything else means voice).
        if (effectPreset.type == 1) {
            EffectPresetManager.getInstance().applyScenePreset(senceSelectIndex);
        } else {
            EffectPresetManager.getInstance().applyVoicePreset(voiceSelectIndex);
        }
    }

    public void dealChangeVoiceAudioEffect(EffectPreset effectPreset, int index) {
        this.voiceSelectIndex = index;
        // Prefers the manager's voice preset at this index and falls back to the passed one; the
        // type of 0 is written onto that object so dealChangeEffect treats it as a voice preset.
        this.effectPreset = (EffectPresetManager.getInstance().getVoicePreset(index) != null) ? EffectPresetManager
                .getInstance().getVoicePreset(index) : effectPreset;
        this.effectPreset.type = 0;
        EffectPresetManager.getInstance().applyVoicePreset(index);
        audioEffectCustomFragment.setEffectPreset(this.effectPreset);
    }

    public void dealChangeSceneAudioEffect(EffectPreset effectPreset, int index) {
        this.senceSelectIndex = index;
        // Same as the voice path, but for scene presets, with type 1.
        this.effectPreset = (EffectPresetManager.getInstance().getScenePreset(index) != null) ? EffectPresetManager
                .getInstance().getScenePreset(index) : effectPreset;
        this.effectPreset.type = 1;
        EffectPresetManager.getInstance().applyScenePreset(index);
        audioEffectCustomFragment.setEffectPreset(this.effectPreset);
    }

    public void resetEffect(OriginalEffectPreset originalEffectPreset) {
        // Returns both preset lists to index 0 and makes voice preset 0 the current preset, then
        // shows it in the custom fragment.
        audioEffectCustomFragment.resetAllParams();
        effectPreset = EffectPresetManager.getInstance().getVoicePreset(0);
        EffectPresetManager.getInstance().applyVoicePreset(0);
        EffectPresetManager.getInstance().applyScenePreset(0);
        this.senceSelectIndex = 0;
        this.voiceSelectIndex = 0;
        audioEffectCustomFragment.setEffectPreset(effectPreset);
    }

    //用户第一次进入时该方法不执行的
    public void cancelAllSelectEffect() {
        // initState is true only before the first call, so the first call clears nothing and every
        // later call cancels the effect fragment's selection.
        if (audioEffectFragment != null && !initState) {
            audioEffectFragment.cancelSelect();
        }
        initState = false;
    }

    public void setAudioEffectEntyity(EffectPreset effectPreset) {
        this.effectPreset = effectPreset;
        audioEffectCustomFragment.setEffectPreset(this.effectPreset);
    }

    public void saveDealAudioFile() {
        // With manual naming, the dialog's listener starts the save after input; otherwise a
        // generated name is used.
        if (RecordingPreferences.getInstance().isNameRecordingManually()) {
            DialogSettingRecordName dialogSettingRecordName = DialogSettingRecordName.create();
            dialogSettingRecordName.setOnInputListener(new SaveRecordNameListener(this));
            dialogSettingRecordName.show(getSupportFragmentManager(), null);
        } else {
            new SaveEffectTask(RecordUtils.createRecordFileName(), false).executeOnExecutor(mExecutor);
        }
    }

    public void saveChangeAudioEffect(int decodeStream) {
        // Copies the preset onto the render stream: attributes equal to zero keep their defaults,
        // and null effect blocks add no FX.
        if (effectPreset == null) {
            return;
        }
        if (effectPreset.panning != 0) {
            BASS.BASS_ChannelSetAttribute(decodeStream, BASS.BASS_ATTRIB_PAN, effectPreset.panning);
        }
        if (effectPreset.tempoPitch != 0) {
            BASS.BASS_ChannelSetAttribute(decodeStream, BASS_FX.BASS_ATTRIB_TEMPO_PITCH,
                    (float) effectPreset.tempoPitch);
        }
        if (effectPreset.tempoRate != 0) {
            BASS.BASS_ChannelSetAttribute(decodeStream, BASS_FX.BASS_ATTRIB_TEMPO,
                    (float) effectPreset.tempoRate);
        }
        if (effectPreset.autowah != null) {
            // Each FX is added with priority 0, and the returned handle receives the preset's
            // parameter struct.
            int fx = BASS.BASS_ChannelSetFX(decodeStream, BASS_FX.BASS_FX_BFX_AUTOWAH, 0);
            BASS.BASS_FXSetParameters(fx, effectPreset.autowah);
        }
        if (effectPreset.chorus != null) {
            int fx = BASS.BASS_ChannelSetFX(decodeStream, BASS_FX.BASS_FX_BFX_CHORUS, 0);
            BASS.BASS_FXSetParameters(fx, effectPreset.chorus);
        }
        if (effectPreset.dx8chorus != null) {
            int fx = BASS.BASS_ChannelSetFX(decodeStream, BASS.BASS_FX_DX8_CHORUS, 0);
            BASS.BASS_FXSetParameters(fx, effectPreset.dx8chorus);
        }
        if (effectPreset.dx8Distortion != null) {
            int fx = BASS.BASS_ChannelSetFX(decodeStream, BASS.BASS_FX_DX8_DISTORTION,
                    0);
            BASS.BASS_FXSetParameters(fx, effectPreset.dx8Distortion);
        }
        if (effectPreset.dx8Flanger != null) {
            int fx = BASS.BASS_ChannelSetFX(decodeStream, BASS.BASS_FX_DX8_FLANGER, 0);
            BASS.BASS_FXSetParameters(fx, effectPreset.dx8Flanger);
        }
        // The plain parametric EQ struct takes precedence; the extra one is applied only when the
        // plain one is null and the extra one has addEffect set. Freeverb follows the same rule
        // below.
        if (effectPreset.dx8Parameq != null) {
            int fx = BASS.BASS_ChannelSetFX(decodeStream, BASS.BASS_FX_DX8_PARAMEQ, 0);
            BASS.BASS_FXSetParameters(fx, effectPreset.dx8Parameq);

        } else if (effectPreset.bass_dx8_parameq != null && effectPreset.bass_dx8_parameq.addEffect) {
            int fx = BASS.BASS_ChannelSetFX(decodeStream, BASS.BASS_FX_DX8_PARAMEQ, 0);
            BASS.BASS_FXSetParameters(fx, effectPreset.bass_dx8_parameq);

        }
        if (effectPreset.dx8Reverb != null) {
            int fx = BASS.BASS_ChannelSetFX(decodeStream, BASS.BASS_FX_DX8_REVERB, 0);
            BASS.BASS_FXSetParameters(fx, effectPreset.dx8Reverb);
        }


        if (effectPreset.freeverb != null) {
            int fx = BASS.BASS_ChannelSetFX(decodeStream, BASS_FX.BASS_FX_BFX_FREEVERB, 0);
            BASS.BASS_FXSetParameters(fx, effectPreset.freeverb);

        } else if (effectPreset.bass_bfx_freeverb != null && effectPreset.bass_bfx_freeverb.addEffect) {
            int fx = BASS.BASS_ChannelSetFX(decodeStream, BASS_FX.BASS_FX_BFX_FREEVERB, 0);
            BASS.BASS_FXSetParameters(fx, effectPreset.bass_bfx_freeverb);

        }

    }

    public void writeEffectData(int decodeStream) {
        try {
            // Drains the decode stream in 2048-byte reads until BASS_ChannelGetData returns -1,
            // reporting progress after each read.
            ByteBuffer pcm = ByteBuffer.allocateDirect(2048);
            long written = 0;
            long pcmLen = BASS.BASS_ChannelGetLength(decodeStream, BASS.BASS_POS_BYTE);
            // pulling the decode stream drives the encoder attached to it
            for (int count = 0; count != -1; count = BASS.BASS_ChannelGetData(decodeStream, pcm, pcm.capacity())) {
                // The first pass adds 0 because count starts at 0, and written is capped at pcmLen
                // so progress never passes the total; for example, with pcmLen 5000 and reads of
                // 2048, 2048 and 904, the reported values are 0, 2048, 4096 and 5000.
                written += count;
                if (written >= pcmLen) {
                    written = pcmLen;
                }

                changeProgress(written, pcmLen);
                // Checked after each chunk, so a cancel stops the render within one read.
                if (cancelSave) {
                    return;
                }
            }
        } catch (Exception e) {
            // On an exception the dialog is closed here, because onPostExecute still runs with the
            // returned record.
            if (effectProgress != null) {
                if (effectProgress.isVisible()) {
                    effectProgress.dismiss();
                }
            }
            e.printStackTrace();
        }
    }

    @Override
    public void isScrolling(boolean isFliping) {
        this.isFliping = isFliping;
    }

    public boolean effectHasChange() {
        // Decides whether a share must render again: true when nothing has been shared yet or the
        // preset id differs; otherwise it compares the base parameters and each parametric EQ and
        // freeverb struct pair.
        if (shareEffect == null) {
            return true;
        }
        if (shareEffect.id.equals(effectPreset.id)) {
            // A newly present extra struct with no counterpart in the copy counts as a change.
            if (effectPreset.bass_dx8_parameq != null && shareEffect.dx8Parameq1 == null) {
                return true;
            }

            if (effectPreset.bass_bfx_freeverb != null && shareEffect.freeverb1 == null) {
                return true;
            }

            boolean isOriginEqual = effectPreset.equalOriginalParams(effectPreset, shareEffect);

            BASS.BASS_DX8_PARAMEQ dx8A = effectPreset.dx8Parameq;
            OriginalEffectPreset.BASS_DX8_PARAMEQ dx8B = shareEffect.dx8Parameq;
            boolean isDx8Equal = true;
            // A struct pair is compared only when both sides are non-null; otherwise that pair
            // counts as equal.
            if (dx8A != null && dx8B != null) {
                isDx8Equal = effectPreset.equalParamseq(dx8A, dx8B);
            }

            EffectPreset.BASS_DX8_PARAMEQ dx8ReA = effectPreset.bass_dx8_parameq;
            OriginalEffectPreset.BASS_DX8_PARAMEQ dx8ReB = shareEffect.dx8Parameq1;
            boolean isDx8ReEqual = true;
            if (dx8ReA != null && dx8ReB != null) {
                isDx8ReEqual = effectPreset.equalReParamsEq(dx8ReA, dx8ReB);
            }

            BASS_FX.BASS_BFX_FREEVERB freeverbA = effectPreset.freeverb;
            OriginalEffectPreset.BASS_BFX_FREEVERB freeverbB = shareEffect.freeverb;
            boolean isFreeverbEquasl = true;
            if (freeverbA != null && freeverbB != null) {
                isFreeverbEquasl = effectPreset.equalFreeParams(freeverbA, freeverbB);
            }

            EffectPreset.BASS_BFX_FREEVERB freeverbReA = effectPreset.bass_bfx_freeverb;
            OriginalEffectPreset.BASS_BFX_FREEVERB freeverbReB = shareEffect.freeverb1;
            boolean isFreeverbReEquasl = true;
            if (freeverbReA != null && freeverbReB != null) {
                isFreeverbReEquasl = effectPreset.equalReFree(freeverbReA, freeverbReB);
            }
            return !(isOriginEqual && isDx8Equal && isDx8ReEqual && isFreeverbEquasl && isFreeverbReEquasl);
        }
        return true;
    }


    /**
     * Fixed two-page adapter; POSITION_NONE makes the pager rebuild its pages whenever
     * notifyDataSetChanged is called.
     */
    private class EffectPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private List<String> titles;
        private List<Fragment> fragments;

        public EffectPagerAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
            super(fm);
            this.fragments = list;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the fragment's class name when no titles are given.
            return titles == null ? fragments.get(position).getClass().getSimpleName() : titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    public void showProgressDialog(boolean isShareSave) {
        // Creates a new dialog on each call; the cancel listener is told whether this render is
        // for a share.
        effectProgress = new DialogEffectProgress(new EffectProgressCancelListener(this, isShareSave));
        if (!effectProgress.isVisible())
            effectProgress.show(getSupportFragmentManager(), null);
    }
}
