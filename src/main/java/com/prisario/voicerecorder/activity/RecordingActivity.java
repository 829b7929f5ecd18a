/*
 * Runs one recording session. bindView sets up the shared AudioRecorder with 44100 Hz, two
 * channels, and the chosen format and quality, points it at a temp file and starts it, and the
 * first onResume then resumes capture. PCM buffers go to the wave view, whose progress callback
 * stores recordDuration and refreshes the time label, the tag button and the RecordService
 * notification. Tags are taken at the current position under a one-second spacing rule and held in
 * recordTagList. When recording completes, onRecordCompletion either asks for a name or saves at
 * once with the collected tags and closes the screen.
 */
package com.prisario.voicerecorder.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.adapter.RecordTagAdapter;
import com.prisario.voicerecorder.dialog.DialogSettingRecordName;
import com.prisario.voicerecorder.entity.RecordTag;
import com.prisario.voicerecorder.model.soundclip.RecordWaveView;
import com.prisario.voicerecorder.service.RecordService;
import com.prisario.voicerecorder.utils.AdHelper;
import com.prisario.voicerecorder.utils.AudioEncoder;
import com.prisario.voicerecorder.utils.AudioModeHelper;
import com.prisario.voicerecorder.utils.DialogThemer;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.prisario.voicerecorder.utils.RecordingPreferences;
import com.prisario.voicerecorder.utils.StoragePaths;
import com.lb.library.AndroidUtil;
import com.lb.library.ColorUtils;
import com.lb.library.FileUtil;
import com.lb.library.ToastUtil;
import com.lb.library.ViewUtil;
import com.lb.library.dialog.CommenMaterialDialog;
import app.audio.control.AudioRecorder;
import app.theme.Theme;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordingActivity extends BaseActivity implements View.OnClickListener, AudioRecorder.RecordListener, RecordWaveView.OnProgressChangedListener {
    private Toolbar mToolbar;
    private RecordWaveView mRecordWaveView;
    private ImageView btnRecord, mStopView;
    private TextView mCurDuration, mStateView;
    private ImageView tagBtn;
    private RecyclerView mRecyclerView;
    /**
     * Shared by canInsertTag and insertTagInAudio. Index 0 holds the most recently added tag, and
     * the whole list is passed to the save call when recording completes.
     */
    List<RecordTag> recordTagList = new ArrayList<>();
    private RecordTagAdapter mAdapter;
    /**
     * True only until the first onResume, which resumes the recorder started in bindView. Later
     * resumes leave a user pause in place.
     */
    private boolean needRestart = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recording;
    }

    @Override
    protected void bindView(View rootView, Bundle saveInstance) {
        ViewUtil.setStatusBarSpace(rootView.findViewById(R.id.status_bar_space));
        mToolbar = rootView.findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.title_recording);
        mToolbar.setNavigationIcon(R.drawable.vector_menu_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.inflateMenu(R.menu.menu_activity_recording);
        mToolbar.getMenu().findItem(R.id.menu_vocal_enhancement).getActionView().setOnClickListener(this);
        mRecordWaveView = rootView.findViewById(R.id.soundWaveView);
        mCurDuration = rootView.findViewById(R.id.cur_duration);
        mStopView = rootView.findViewById(R.id.btn_stop);
        mStateView = rootView.findViewById(R.id.tv_state_pause);
        tagBtn = rootView.findViewById(R.id.btn_tag);
        tagBtn.setOnClickListener(this);
        btnRecord = rootView.findViewById(R.id.btn_start_pause);
        btnRecord.setOnClickListener(this);
        mStopView.setOnClickListener(this);

        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mRecyclerView.setHasFixedSize(true);
            mAdapter = new RecordTagAdapter(this, false);
            mAdapter.setHasStableIds(true);
            mRecyclerView.setAdapter(mAdapter);
        }
        mRecordWaveView.setOnProgressChangedListener(this);
        // Both temp files exist before the recorder is pointed at recordTempFile.
        FileUtil.ensureExists(StoragePaths.recordTempFile, true);
        FileUtil.ensureExists(StoragePaths.record1TempFile, true);
        AudioEncoder.Format formatExt = RecordUtils.getAudioFormat(RecordingPreferences.getInstance().getRecordFormat());
        AudioEncoder.Quality qualityExt = RecordUtils.getQuality(1);
        // The user's quality setting applies only when the record format is 0. Every other format
        // uses the fixed quality level 1.
        AudioEncoder.Quality qualityExt1 = RecordingPreferences.getInstance().getRecordFormat() != 0 ? qualityExt: RecordUtils.getQuality(RecordingPreferences.getInstance().getRecordQuality());
        // Same sample rate and channel count as the recorder is given just below.
        mRecordWaveView.setRecordParams(44100, 2);
        AudioRecorder.getInstance().setSampleRate(44100);
        AudioRecorder.getInstance().setChannels(2);
        AudioRecorder.getInstance().setQuality(qualityExt1);
        AudioRecorder.getInstance().setEncodeType(formatExt);
        AudioRecorder.getInstance().setOutputPath(StoragePaths.recordTempFile);
        // All parameters are set before start, and the listener is registered right after it.
        AudioRecorder.getInstance().start(RecordingPreferences.getInstance().getRecordType());
        AudioRecorder.getInstance().addListener(this);
        // Ringer muting follows the preference. It is undone in onDestroy and whenever capture is
        // paused.
        if (RecordingPreferences.getInstance().isMuteRinger())
            AudioModeHelper.muteVolumes();
    }

    // Tags are kept newest first; a new tag needs more than one second to its neighbours.
    public boolean canInsertTag(long duration) {
        // An empty list always allows a tag. Otherwise the last element holds the smallest
        // position and the first the largest. With tags at [5000, 2000], 1500 is refused (500 ms
        // gap), 3500 is allowed (1500 ms on each side), 5800 is refused (800 ms gap), and a
        // duration equal to any tag position reaches the final false.
        if (recordTagList.size() > 0) {
            if (duration < recordTagList.get(recordTagList.size() - 1).getPlayPosition()) {
                return recordTagList.get(recordTagList.size() - 1).getPlayPosition() - duration > 1000;
            } else if (duration > recordTagList.get(0).getPlayPosition()) {
                return duration - recordTagList.get(0).getPlayPosition() > 1000;
            } else {
                // Walks adjacent pairs to find the gap that strictly contains duration. Both sides
                // must then be more than one second away.
                for (int i = 0; i < recordTagList.size() - 1; i++) {
                    RecordTag curTag = recordTagList.get(i);
                    RecordTag nextTag = recordTagList.get(i + 1);
                    if (duration < curTag.getPlayPosition() && duration > nextTag.getPlayPosition()) {
                        return duration - nextTag.getPlayPosition() > 1000 && curTag.getPlayPosition() - duration > 1000;
                    }
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Texts are set again after a configuration change so they come from the current
        // resources. The state label follows whether the recorder is capturing.
        mToolbar.setTitle(R.string.title_recording);
        TextView tagTv = findViewById(R.id.record_tag_text);
        tagTv.setText(R.string.btn_tag);
        mStateView.setText(AudioRecorder.getInstance().isCapturing() ? R.string.btn_pause : R.string.btn_start);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        // The recorder is a shared instance that outlives this screen, so the listener is removed
        // to stop callbacks into a destroyed activity.
        AudioRecorder.getInstance().removeListener(this);
        if (RecordingPreferences.getInstance().isMuteRinger())
            AudioModeHelper.restoreVolumes();
        if (RecordService.isRunning()) {
            // Tells the service to exit, passing the last known duration.
            RecordService.sendAction(this, "record_action_exit", (int) recordDuration, false, false);
        }
    }

    @Override
    public void onError(AudioRecorder recorder, int error) {
        // An error only refreshes the notification, shown as not capturing and with tagging
        // disabled.
        if (RecordService.isRunning()) {
            RecordService.sendAction(this, "record_action_update_notification", (int) recordDuration, false, false);
        }
    }

    /**
     * Last progress value from the wave view. The tag spacing checks treat it as milliseconds, and
     * it is cast to int for every service message.
     */
    long recordDuration;

    @Override
    public void onPcmOutput(AudioRecorder recorder, ByteBuffer buffer, int bufferSize) {
        // Buffers go straight to the wave view, which reports progress to this activity through
        // onProgressChanged.
        mRecordWaveView.fillRecordedData(buffer, bufferSize);
    }

    public void checkInsertTagEnable(long duration) {
        // A disabled tag button also dims its whole layout to half opacity.
        boolean canInsert = canInsertTag(duration);
        tagBtn.setEnabled(canInsert);
        findViewById(R.id.tag_layout).setAlpha(canInsert ? 1f : 0.5f);
    }

    @Override
    public void onProgressChanged(RecordWaveView view, int progress) {
        recordDuration = progress;
        // Same check as checkInsertTagEnable. The result is reused for the notification below.
        boolean canInsert = canInsertTag(recordDuration);
        tagBtn.setEnabled(canInsert);
        findViewById(R.id.tag_layout).setAlpha(canInsert ? 1f : 0.5f);
        mCurDuration.setText(RecordUtils.formatDuration(recordDuration));
        if (RecordService.isRunning()) {
            RecordService.sendAction(this, "record_action_update_notification", (int) recordDuration, AudioRecorder.getInstance().isCapturing(), canInsert);
        }
    }

    @Override
    public void onRecordCompletion(AudioRecorder recorder, String audioFile) {
        // Manual naming leaves the save to RecordNameCallback. Otherwise the file is saved at once
        // under a generated name with the current duration and tags, and the screen closes through
        // showExitAd(true).
        if (RecordingPreferences.getInstance().isNameRecordingManually()) {
            DialogSettingRecordName settingRecordName = DialogSettingRecordName.create();
            settingRecordName.setOnInputListener(new RecordNameCallback(this, audioFile));
            settingRecordName.show(getSupportFragmentManager(), null);
        } else {
            RecordUtils.saveRecordingQuick(this, audioFile, RecordUtils.createRecordFileName(), recordDuration, recordTagList);
            showExitAd(true);
        }
    }

    @Override
    public void insertAtRecording() {
        // After the base behaviour, a tag is added under the same checks as the tag button.
        super.insertAtRecording();
        insertTagInAudio();
    }

    @Override
    public void onBackPressed() {
        // While recording, going back first asks for confirmation, and RecordingExitListener
        // handles the positive button.
        if (AudioRecorder.getInstance().isRecording()) {
            CommenMaterialDialog.DialogListener builder = DialogThemer.createThemedDialog(this);
            builder.message = getString(R.string.cancel_save_record_file);
            builder.messageColor = getResources().getColor(R.color.title_text_color);
            builder.positiveButtonText = getString(R.string.go_back);
            builder.negativeButtonText = getString(R.string.cancel_1);
            builder.positiveButtonListener = new RecordingExitListener(this);
            CommenMaterialDialog.showCommenDialog(this, builder);
        } else {
            super.onBackPressed();
        }
    }

    public void showExitAd(boolean storePager) {
        // True shows an interstitial now, and false only marks an exit ad as pending. Either way
        // the activity is then ended.
        if (storePager)
            AdHelper.showFeatureInterstitial(this, true);
        else
            AdHelper.setExitAdPending(true);
        AndroidUtil.end(this);
    }

    public void insertTagInAudio() {
        // Checked again here because insertAtRecording reaches this method without going through
        // the button's enabled state.
        if (!canInsertTag(recordDuration))
            return;
        // The wave view returns the tag position, or -1 when it places none, in which case nothing
        // changes.
        int position = mRecordWaveView.setTag();
        if (position != -1) {
            RecordTag tag = new RecordTag();
            tag.setId(-1L);
            tag.setRecordId(-1L);
            // Titles are numbered from the list size, so the third tag added is "Tag 3".
            tag.setTitle("Tag " + (recordTagList.size() + 1));
            tag.setPlayPosition(position);
            tag.setDate(new Date().getTime());
            // Added at index 0 so the list stays newest first. The adapter then gets the whole
            // list, and the button state is recomputed against the new neighbour.
            recordTagList.add(0, tag);
            mAdapter.setTags(recordTagList);
            checkInsertTagEnable(recordDuration);
            if (RecordService.isRunning()){
                // Reads the enabled state that checkInsertTagEnable has just set.
                RecordService.sendAction(this, "record_action_update_notification", (int) recordDuration, AudioRecorder.getInstance().isCapturing(), tagBtn.isEnabled());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_pause:
                // Pausing sends the notification update first with capturing false, then restores
                // ringer volumes for the paused time. Resuming mutes again and reports capturing
                // true.
                if (AudioRecorder.getInstance().isCapturing()) {
                    RecordService.sendAction(this, "record_action_update_notification", (int) recordDuration, false, canInsertTag(recordDuration));
                    AudioRecorder.getInstance().pause();
                    mStateView.setText(R.string.btn_start);
                    v.setSelected(false);
                    if (RecordingPreferences.getInstance().isMuteRinger())
                        AudioModeHelper.restoreVolumes();
                } else {
                    AudioRecorder.getInstance().resume();
                    mStateView.setText(R.string.btn_pause);
                    if (RecordingPreferences.getInstance().isMuteRinger())
                        AudioModeHelper.muteVolumes();
                    v.setSelected(true);
                    RecordService.sendAction(this, "record_action_update_notification", (int) recordDuration, true, canInsertTag(recordDuration));
                }
                break;
            case R.id.btn_stop:
                AudioRecorder.getInstance().release(false);
                break;
            case R.id.btn_tag:
                insertTagInAudio();
                break;
            case R.id.menu_vocal_enhancement:
                // The action view's selected state tracks enhancement. Off to on sets a 10 dB
                // encoder gain with a toast, and on to off resets it to 0 dB with another toast.
                if (!v.isSelected()) {
                    AudioEncoder.getInstance().setGainDb(10);
                    v.setSelected(!v.isSelected());
                    if (v.isSelected())
                        ToastUtil.show(this, getString(R.string.enhance_voice));
                } else {
                    AudioEncoder.getInstance().setGainDb(0);
                    v.setSelected(!v.isSelected());
                    ToastUtil.show(this, getString(R.string.unenhance_voice));
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPlayReceiver();
        if (needRestart) {
            // On the first resume after bindView, this resumes the recorder started there and
            // reports capturing with tagging allowed. It also marks the record button selected and
            // starts with the enhancement gain at 0 dB.
            AudioRecorder.getInstance().resume();
            RecordService.sendAction(this, "record_action_update_notification", (int) recordDuration, true, true);
            if (btnRecord != null)
                btnRecord.setSelected(true);
            AudioEncoder.getInstance().setGainDb(0);
            needRestart = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
    }

    @Override
    public void onScreenOn() {
        super.onScreenOn();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // The enhancement icon is tinted with the primary color when selected and with the title
        // color otherwise.
        ImageViewCompat.setImageTintList((ImageView) mToolbar.getMenu().findItem(R.id.menu_vocal_enhancement).getActionView(), ColorUtils.createSelectedColorList(theme.getTitleColor(), theme.getPrimaryColor()));
        // The stop icon is white on a dark theme and black otherwise.
        mStopView.setImageResource(theme.isDark() ? R.drawable.main_record_stop_white : R.drawable.main_record_stop_black);
    }
}
