/*
 * Lets the user pick a time range on the waveform of one recording, then keep or delete that range
 * into a new temporary audio file, preview it, and save it as a recording with its tags moved to
 * match. bindView reads the Record from the intent and starts LoadWaveTask, which loads the
 * waveform off the UI thread and then starts playback. TrimWaveView touch callbacks move
 * clipLeftPosition and clipRightPosition and update the estimated size. keepClipSelect,
 * deleteClipSelect and saveFile run ClipAudioTask, which writes the clip through AudioClipper and,
 * on success, reloads the waveform and player from the new file. saveRingtoneInfo, changeClip and
 * clipRecordTag carry the latest clip, its state and its shifted tags between these steps until
 * RecordUtils.saveRecordingFile stores the result.
 */
package com.prisario.voicerecorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.adapter.RecordTagAdapter;
import com.prisario.voicerecorder.dialog.DialogSettingRecordName;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.entity.RecordTag;
import com.prisario.voicerecorder.model.soundclip.TrimWaveView;
import com.prisario.voicerecorder.utils.AdHelper;
import com.prisario.voicerecorder.utils.AudioFocusHelper;
import com.prisario.voicerecorder.utils.DialogThemer;
import com.prisario.voicerecorder.utils.RecordManager;
import com.prisario.voicerecorder.utils.RecordSorter;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.prisario.voicerecorder.utils.RecordingPreferences;
import com.lb.library.AndroidUtil;
import com.lb.library.FileUtil;
import com.lb.library.ToastUtil;
import com.lb.library.ViewUtil;
import com.lb.library.dialog.CommenMaterialDialog;
import callback.PlayerListener;
import clip.AudioClipper;
import app.audio.control.AudioPlaybackController;
import database.RecordTagManager;
import app.theme.Theme;
import app.recorder.popup.AudioTrimMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AudioTrimActivity extends BaseActivity implements OnClickListener, PlayerListener,
        RecordTagAdapter.OnTagActionListener, TrimWaveView.TrimWaveViewTouchListener,
        AudioTrimMenu.TrimActionListener {
    /**
     * Values stored in mCurrentMode and passed to AudioClipper.createClip: deleteClipSelect sets
     * 1, while keepClipSelect and saveFile set 0.
     */
    public static final int EDITOR_MODEL_MIDDLE = 1;
    public static final int EDITOR_MODEL_TRIM = 0;
    /**
     * Shared controller from AudioPlaybackController.getInstance(); this activity registers as its
     * listener in bindView and again in onResume.
     */
    private AudioPlaybackController bassPlayer;
    TextView extraView;
    private TextView totalSizeText;
    /**
     * Size in bytes of the file now shown; the base from which leftTouch and rightTouch estimate
     * the size of the selection.
     */
    private long totalSize;

    /**
     * Selection bounds in milliseconds on the current waveform; each touch callback clamps them so
     * the left never passes the right.
     */
    private int clipLeftPosition;
    private int clipRightPosition;
    /**
     * Start of the loaded waveform. While clipLeftPosition equals it and clipRightPosition equals
     * the duration, the screen treats the state as no range selected.
     */
    private int leftRangPosition;
    /**
     * True while the waveform is being scrolled; onPlayProgressChanged then stops moving the
     * cursor, so playback does not fight the gesture.
     */
    private boolean isFliping;
    /**
     * Latest clip made by ClipAudioTask. It is null until the first successful clip and again
     * after resetClipArea deletes the clip.
     */
    AudioClipper.ClipInfo saveRingtoneInfo;
    /**
     * Path of the previous temporary clip, deleted when a newer clip replaces it.
     */
    private String lastTrimPath;
    /**
     * Holds the Record from the intent so resetClipArea can go back to it after mRecording has
     * been replaced by a clip.
     */
    private Record originalRecord;
    private Executor mExecutor;

    ProgressBar loading;
    RecordTagAdapter mAdapter;
    TextView mCurDuration;
    ImageView mPlayPauseView;
    Record mRecording;
    private RecyclerView mRecyclerView;
    TextView mTotalDuration;
    TrimWaveView mTrimWaveView;
    /**
     * Tags that fall inside the kept audio, with positions already shifted onto the clip's
     * timeline; filled by dealRecordTag.
     */
    List<RecordTag> clipRecordTag = new ArrayList<>();
    /**
     * Set once a keep or delete has been requested or a clip exists. It picks the branch in
     * ClipAudioTask.onPostExecute and saveFile, and decides whether back press asks to save.
     */
    boolean changeClip = false;

    /**
     * 1 while playback should run and 2 after the user paused or playback reached the end;
     * audioFocusChange resumes only in state 1.
     */
    private int mCurrentState = 1;
    private int mCurrentMode;

    /**
     * Passes the Record as the "recording" parcelable extra that bindView reads.
     */
    public static void open(Context context, Record record) {
        Intent intent = new Intent(context, AudioTrimActivity.class);
        intent.putExtra("recording", record);
        context.startActivity(intent);
    }

    /**
     * Pauses on focus loss. On focus gain it resumes only if the user had not paused (state 1) and
     * focus is granted again.
     */
    @Override
    public void audioFocusChange(boolean focusGain) {
        super.audioFocusChange(focusGain);
        if (!focusGain && this.bassPlayer.isPlaying()) {
            this.bassPlayer.pause();
        }
        if (focusGain && this.mCurrentState == 1 && AudioFocusHelper.getInstance().requestFocus()) {
            this.bassPlayer.resume();
        }
    }

    @Override
    protected void bindView(View rootView, Bundle savedInstanceState) {
        View inflate;
        if (getIntent() != null) {
            // originalRecord keeps this same reference while mRecording is later replaced by
            // temporary clip records.
            this.mRecording = getIntent().getParcelableExtra("recording");
            originalRecord = mRecording;
        }
        if (mRecording == null) {
            AndroidUtil.end(this);
        }
        ViewUtil.adjustStatusBarSpace(rootView.findViewById(R.id.status_bar_space));
        Toolbar init_toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        init_toolbar.setTitle(mRecording.getTitle());
        init_toolbar.setNavigationIcon(R.drawable.vector_menu_back);
        init_toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        inflate = getLayoutInflater().inflate(R.layout.layout_audio_trim_title, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; gravity 16 is Gravity.CENTER_VERTICAL.
        ActionBar.LayoutParams layoutParams = new Toolbar.LayoutParams(-1, -2);
        layoutParams.gravity = 16;
        init_toolbar.addView(inflate, layoutParams);
        TextView textView = (TextView) inflate.findViewById(com.google.firebase.R.id.title);
        inflate.findViewById(R.id.menu_save).setOnClickListener(this);
        extraView = (TextView) inflate.findViewById(R.id.extra);
        textView.setText(getResources().getString(R.string.title_trim));
        extraView.setText(mRecording.getTitle());

        totalSizeText = (TextView) findViewById(R.id.total_size);
        // Shows the full file size; totalSize is kept as the base for later size estimates.
        totalSizeText.setText(totalSizeText(mRecording.getSize()));
        totalSize = mRecording.getSize();
        // 波形表示部分
        mTrimWaveView = (TrimWaveView) rootView.findViewById(R.id.trimWaveView);
        // 全体時間
        mTotalDuration = (TextView) rootView.findViewById(R.id.total_duration);
        // 現再生時間
        mCurDuration = (TextView) rootView.findViewById(R.id.cur_duration);
        // 再生/停止ボタン
        mPlayPauseView = (ImageView) rootView.findViewById(R.id.btn_play_pause);
        // 音声削除ボタン
        (rootView.findViewById(R.id.btn_trim)).setOnClickListener(this);
        // リセットボタン
        (rootView.findViewById(R.id.btn_reset)).setOnClickListener(this);
        mPlayPauseView.setOnClickListener(this);
        loading = findViewById(R.id.loading);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new RecordTagAdapter(this);
        mAdapter.setHasStableIds(true);
        mAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Waveform decoding runs on a pool thread. The task's onPostExecute then sets the full
        // range and starts playback.
        new LoadWaveTask().executeOnExecutor(Executors.newCachedThreadPool(), new String[0]);
        mTrimWaveView.setmTrimWaveViewTouchListener(this);
        bassPlayer = AudioPlaybackController.getInstance();
        // The controller is shared, so the button shows whatever state playback is already in.
        mPlayPauseView.setSelected(bassPlayer.isPlaying());
        bassPlayer.setListener(this);
        // Loads this recording's tags into the list and marks them on the waveform.
        onRecordTagListChanged();
        // Shown only on first creation, not when the activity is recreated with saved state.
        if (savedInstanceState == null) {
            AdHelper.showFeatureInterstitial(this, false);
        }
    }

    /**
     * Called from LoadWaveTask's background thread, so the view change is posted to the UI thread.
     */
    public void checkEnable(boolean enable) {
        runOnUiThread(new LoadingStateUpdater(this, enable));
    }

    /**
     * Needs mCurrentMode to be set first. ClipAudioTask's constructor reads the current bounds and
     * sets up AudioClipper, and null makes gererateTempPath generate a name. The pool is created
     * lazily and reused for later clips.
     */
    public void clipAudioFile() {
        if (!RecordUtils.hasEnoughSpace()) {
            Toast.makeText(this, getResources().getString(R.string.space_tip), Toast.LENGTH_LONG).show();
            return;
        }
        if (mExecutor == null) {
            mExecutor = Executors.newCachedThreadPool();
        }
        new ClipAudioTask(null).executeOnExecutor(mExecutor, new String[0]);
    }

    /**
     * Handles tags after a middle section is deleted. Tags before the cut keep their position, and
     * tags after it move left by the cut length. Example on 60000 ms with a cut of 10000..25000: a
     * tag at 5000 stays, one at 30000 becomes 15000, and one at 12000 is not collected.
     */
    public void dealDelRecordTag() {
        dealRecordTag(leftRangPosition, clipLeftPosition, 0);
        dealRecordTag(clipRightPosition, mTrimWaveView.getDuration(), clipRightPosition - clipLeftPosition);
    }

    /**
     * Collects every adapter tag whose position lies in [start, end], inclusive, into
     * clipRecordTag after subtracting cut from its position; other tags are left out. Example in
     * keep mode with 10000..25000 and cut 10000: a tag at 12000 becomes 2000.
     */
    public void dealRecordTag(int start, int end, int cut) {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getTags().size(); i++) {
                RecordTag recordTag = (RecordTag) mAdapter.getTags().get(i);
                if (recordTag.getPlayPosition() >= start && recordTag.getPlayPosition() <= end) {
                    recordTag.setPlayPosition(recordTag.getPlayPosition() - ((long) cut));
                    clipRecordTag.add(recordTag);
                }
            }
        }
    }

    /**
     * Rejects an untouched range, then keeps the audio outside the selection (mode 1).
     */
    @Override
    public void deleteClipSelect() {
        if (clipLeftPosition == leftRangPosition && clipRightPosition == mTrimWaveView.getDuration()) {
            ToastUtil.show(this, getResources().getString(R.string.select_trim_range));
            return;
        } else if (((clipLeftPosition - leftRangPosition) + (mTrimWaveView.getDuration() - clipRightPosition)) / 1000 < 1 || clipLeftPosition == clipRightPosition) {
            ToastUtil.show(this, getResources().getString(R.string.reselect_trim_range));
            return;
        } else {
            // changeClip is set before clipping so ClipAudioTask.onPostExecute reloads the clip
            // instead of saving it.
            changeClip = true;
            mCurrentMode = 1;
            if (bassPlayer.isPlaying()) {
                bassPlayer.pause();
            }
            clipAudioFile();
        }
    }

    /**
     * Returns "name,path" joined by a comma, which ClipAudioTask splits. The file name comes from
     * a freshly created record name plus the current file's extension, and getUniquePath keeps it
     * from matching an existing file.
     */
    public String gererateTempPath(String newName) {
        if (newName == null) {
            newName = RecordUtils.createRecordFileName();
        }
        String formatName;
        // The extension includes the dot, e.g. ".../a.m4a" gives ".m4a"; ".mp3" is used when the
        // path has no dot.
        if (mRecording.getPath().lastIndexOf(".") != -1) {
            formatName = mRecording.getPath().substring(mRecording.getPath().lastIndexOf("."));
        } else {
            formatName = ".mp3";
        }
        return newName + "," + FileUtil.getUniquePath(RecordUtils.buildFilePath(RecordUtils.createRecordFileName(), formatName));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_trim;
    }

    @Override
    public void isScrolling(boolean isScrolling) {
        isFliping = isScrolling;
    }

    /**
     * Keeps only the selected range (mode 0), after checking that a range was chosen.
     */
    @Override
    public void keepClipSelect() {
        if (clipLeftPosition == leftRangPosition && clipRightPosition == mTrimWaveView.getDuration()) {
            ToastUtil.show(this, getResources().getString(R.string.select_trim_range));
            return;
        } else if ((clipRightPosition - clipLeftPosition) / 1000 > 1) {
            if ((clipRightPosition - clipLeftPosition) / 1000 > 1) {
                mCurrentMode = 0;
                changeClip = true;
                if (bassPlayer.isPlaying()) {
                    bassPlayer.pause();
                }
                clipAudioFile();
                return;
            }
            return;
        } else {
            ToastUtil.show(this, getResources().getString(R.string.reselect_trim_range));
            return;
        }
    }

    /**
     * Left handle moved. The position is stored, the reset button state and duration are updated,
     * and playback is moved into the range if needed.
     */
    @Override
    public void leftTouch(int leftPosition) {
        clipLeftPosition = leftPosition;
        // Lowers the range start when the handle goes before it, so the untouched-range test stays
        // true at the start.
        if (leftRangPosition > clipLeftPosition) {
            leftRangPosition = clipLeftPosition;
        }
        // Reset is enabled when a range is selected or a clip exists that it could undo.
        resetEnable(!(clipLeftPosition == leftRangPosition && clipRightPosition == mTrimWaveView.getDuration() && saveRingtoneInfo == null));
        // Clamps the left handle so the selection length never goes negative.
        if (clipRightPosition - clipLeftPosition < 0) {
            clipLeftPosition = clipRightPosition;
        }
        mTotalDuration.setText(RecordUtils.formatDuration(clipRightPosition - clipLeftPosition));
        if (mTrimWaveView.getDuration() > 0) {
            // Estimated size is bytes per millisecond times the selected milliseconds, e.g. 600000
            // bytes / 60000 ms = 10, times 15000 ms = 150000 bytes. The product is taken before
            // dividing, so a rate below one byte per millisecond is not lost. The duration check
            // avoids dividing by zero before the waveform is loaded.
            totalSizeText.setText(totalSizeText((totalSize * ((long) (clipRightPosition - clipLeftPosition))) / ((long) mTrimWaveView.getDuration())));
        }
        // A playhead left of the new start is moved to it, so playback starts inside the
        // selection.
        if (bassPlayer.getPosition() <= clipLeftPosition) {
            bassPlayer.seekTo(clipLeftPosition);
        }
    }

    /**
     * Seeks playback and shows the time when the cursor is dragged.
     */
    @Override
    public void middleTouch(int middlePosition) {
        bassPlayer.seekTo(middlePosition);
        mCurDuration.setText(RecordUtils.formatDuration(middlePosition));
    }

    /**
     * Leaves directly unless a clip was both requested and produced; otherwise it asks whether to
     * save.
     */
    @Override
    public void onBackPressed() {
        // A "trim" extra of 1 turns off the exit animation.
        if (!changeClip || saveRingtoneInfo == null) {
            if (getIntent().getIntExtra("trim", 0) == 1) {
                overridePendingTransition(0, 0);
            }
            super.onBackPressed();
            return;
        }

        // The positive and negative buttons hand this activity to SaveClickListener and
        // FinishClickListener.
        CommenMaterialDialog.DialogListener param = DialogThemer.createThemedDialog(this);
        param.message = getString(R.string.save_change);
        param.messageColor = getResources().getColor(R.color.title_text_color);
        param.positiveButtonText = getString(R.string.ok);
        param.negativeButtonText = getString(R.string.cancel);
        param.positiveButtonListener = new SaveClickListener(this);
        param.negativeButtonListener = new FinishClickListener(this);
        CommenMaterialDialog.showCommenDialog(this, param);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_pause:
                // The button toggles first. State 2 marks a pause by the user, so regaining focus
                // will not resume.
                v.setSelected(!v.isSelected());
                if (bassPlayer.isPlaying()) {
                    bassPlayer.pause();
                    mCurrentState = 2;
                    return;
                } else if (AudioFocusHelper.getInstance().requestFocus()) {
                    bassPlayer.resume();
                    mCurrentState = 1;
                    return;
                } else {
                    return;
                }
            case R.id.btn_reset:
                resetClipArea();
                return;
            case R.id.btn_trim:
                // Opens the trim menu with this activity as its TrimActionListener.
                AudioTrimMenu selectionsPopup = new AudioTrimMenu(this);
                selectionsPopup.showBelow(v);
                return;
            case R.id.menu_save:
                saveFile();
                return;
            default:
                return;
        }
    }

    /**
     * Pauses the shared player when the screen is destroyed; the controller itself is kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlay();
    }

    /**
     * Moves both the player and the waveform cursor to the tapped tag.
     */
    @Override
    public void onItemClick(RecordTag tag, int position) {
        bassPlayer.seekTo((int) tag.getPlayPosition());
        mTrimWaveView.setCurrentPosition((int) tag.getPlayPosition());
    }

    /**
     * Pauses playback when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (bassPlayer.isPlaying()) {
            bassPlayer.pause();
        }
    }

    @Override
    public void onPlayError() {
        resetStop(false);
    }

    /**
     * The player reports progress here. The time text is posted to the UI thread, and the cursor
     * follows only while playing and not scrolling.
     */
    @Override
    public void onPlayProgressChanged(int playPos) {
        runOnUiThread(new CurDurationUpdater(this, playPos));
        if (bassPlayer.isPlaying() && !isFliping) {
            mTrimWaveView.setCurrentPosition(playPos);
        }
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        resetStop(isPlaying);
    }

    /**
     * Looks up mRecording by id again after the record list changes. mRecording keeps the original
     * id even after clipping. If the record is gone, the screen ends and playback pauses.
     */
    @Override
    public void onRecordListChanged() {
        super.onRecordListChanged();
        if (this.mRecording != null) {
            this.mRecording = RecordManager.getInstance().findById(this.mRecording.getId());
        }
        if (this.mRecording == null) {
            AndroidUtil.end(this);
            if (bassPlayer.isPlaying()) {
                bassPlayer.pause();
            }
        }
    }

    /**
     * Loads this recording's tags sorted, shows them in the list and passes their positions in
     * milliseconds to the waveform.
     */
    @Override
    public void onRecordTagListChanged() {
        List<RecordTag> tags = RecordTagManager.getInstance().getRecordTags(this.mRecording);
        RecordSorter.sortTags(tags);
        mAdapter.setTags(tags);
        List<Integer> tagList = new ArrayList<>();
        for (RecordTag tag : tags) {
            tagList.add((int) tag.getPlayPosition());
        }
        mTrimWaveView.setTagList(tagList);
    }

    /**
     * A null record is handled as playback having finished: the player is moved to the end, the
     * full duration is shown and the state becomes paused.
     */
    @Override
    public void onRecordingChanged(Record audio) {
        if (audio == null) {
            if (bassPlayer.getPosition() != mTrimWaveView.getDuration()) {
                bassPlayer.seekTo(mTrimWaveView.getDuration());
            }
            mCurDuration.setText(RecordUtils.formatDuration(mTrimWaveView.getDuration()));
            resetStop(false);
            mCurrentState = 2;
            // The view scrolls to the end line only when playback has really stopped.
            if (!bassPlayer.isPlaying()) {
                mTrimWaveView.scrollToEndLine();
            }
        }
    }

    /**
     * Registers the listener again on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bassPlayer != null) {
            bassPlayer.setListener(this);
        }
    }

    /**
     * Switches the play/pause icon to fit a dark or light theme.
     */
    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        mPlayPauseView.setImageResource(theme.isDark() ? R.drawable.audio_play_pause_selector_white : R.drawable.audio_play_pause_selector_black);
    }

    /**
     * While playing, pauses and moves playback to the waveform cursor; it does nothing when
     * already paused.
     */
    @Override
    public void playRange() {
        if (bassPlayer.isPlaying()) {
            bassPlayer.pause();
            bassPlayer.seekTo(mTrimWaveView.getCurrentPosition());
        }
    }

    /**
     * The index refers to clipRecordTag; the bounds check ignores positions beyond it. The
     * shortened list is then shown again.
     */
    @Override
    public void refreshTag(int mClickPosition) {
        if (mClickPosition < clipRecordTag.size()) {
            clipRecordTag.remove(mClickPosition);
            updateTag(clipRecordTag);
        }
    }

    /**
     * The null check covers a destroy before bindView set bassPlayer.
     */
    public void releasePlay() {
        if (bassPlayer != null && bassPlayer.isPlaying()) {
            bassPlayer.pause();
        }
    }

    /**
     * A first press clears a selected range. With no range but an existing clip, it deletes the
     * clip file, restores the original record and reloads its waveform and tags.
     */
    public void resetClipArea() {
        if (mTrimWaveView != null && (leftRangPosition != clipLeftPosition || clipRightPosition != mTrimWaveView.getDuration())) {
            mTrimWaveView.resetTheClipArea();
        } else if (saveRingtoneInfo != null) {
            if (bassPlayer.isPlaying()) {
                bassPlayer.pause();
            }
            RecordUtils.deleteFile(saveRingtoneInfo.path);
            mRecording = originalRecord;
            new LoadWaveTask().executeOnExecutor(Executors.newCachedThreadPool(), new String[0]);
            saveRingtoneInfo = null;
            onRecordTagListChanged();
        }
    }

    /**
     * Posted to the UI thread because touch and task callbacks may call it.
     */
    public void resetEnable(boolean enable) {
        runOnUiThread(new ResetButtonUpdater(this, enable));
    }

    /**
     * Updates the play/pause button on the UI thread from player callbacks.
     */
    public void resetStop(boolean isPlay) {
        runOnUiThread(new PlayPauseStateUpdater(this, isPlay));
    }

    /**
     * Right handle moved. It mirrors leftTouch: the right edge is clamped to be no less than the
     * left, then the duration and estimated size are updated. Playback is not moved.
     */
    @Override
    public void rightTouch(int rightPosition) {
        clipRightPosition = rightPosition;
        resetEnable(!(clipLeftPosition == leftRangPosition && clipRightPosition == mTrimWaveView.getDuration() && saveRingtoneInfo == null));
        // Clamps the right handle to the left one if it was dragged past it.
        if (clipRightPosition - clipLeftPosition < 0) {
            clipRightPosition = clipLeftPosition;
        }
        mTotalDuration.setText(RecordUtils.formatDuration(clipRightPosition - clipLeftPosition));
        if (mTrimWaveView.getDuration() > 0) {
            totalSizeText.setText(totalSizeText((totalSize * ((long) (clipRightPosition - clipLeftPosition))) / ((long) mTrimWaveView.getDuration())));
        }
    }

    /**
     * Saves the clip with all adapter tags and reports through TrimResultCallbackCopy.
     */
    public void saveClipFile(String name) {
        RecordUtils.saveRecordingFile(this, name, saveRingtoneInfo.path, saveRingtoneInfo.size, saveRingtoneInfo.duration, mAdapter.getTags(), new TrimResultCallbackCopy(this));
    }

    /**
     * Saves the clip with the given tags and reports through TrimResultCallback.
     */
    public void saveClipFile(String name, List<RecordTag> tags) {
        RecordUtils.saveRecordingFile(this, name, saveRingtoneInfo.path, saveRingtoneInfo.size, saveRingtoneInfo.duration, tags, new TrimResultCallback(this));
    }

    /**
     * Without a clip, it validates the range and runs a keep-mode clip.
     * ClipAudioTask.onPostExecute then sets changeClip and calls saveFile again, and that second
     * call takes the save path below.
     */
    public void saveFile() {
        if (!changeClip) {
            // As in keepClipSelect, the selection needs at least 2000 ms because of integer
            // division.
            if (clipLeftPosition == leftRangPosition && clipRightPosition == mTrimWaveView.getDuration()) {
                ToastUtil.show(this, getResources().getString(R.string.select_trim_range));
                return;
            } else if ((clipRightPosition - clipLeftPosition) / 1000 <= 1) {
                ToastUtil.show(this, getResources().getString(R.string.reselect_trim_range));
                return;
            } else if ((clipRightPosition - clipLeftPosition) / 1000 > 1) {
                mCurrentMode = 0;
                clipAudioFile();
                return;
            } else {
                return;
            }
        }
        // Reached when the clip task failed.
        if (saveRingtoneInfo == null) {
            ToastUtil.show(this, getResources().getString(R.string.save_record_fail));
            return;
        }
        // No tags were collected yet, e.g. on the direct save pass, so tags inside the selection
        // are shifted by its left edge.
        if (clipRecordTag.size() == 0) {
            dealRecordTag(clipLeftPosition, clipRightPosition, clipLeftPosition);
        }
        // With manual naming, the name is asked for in a dialog, and ClipSaveNameCallback receives
        // it.
        if (RecordingPreferences.getInstance().isNameRecordingManually()) {
            DialogSettingRecordName dialog = DialogSettingRecordName.create();
            dialog.setOnInputListener(new ClipSaveNameCallback(this));
            dialog.show(getSupportFragmentManager(), null);
            return;
        }
        // Falls back to all adapter tags when none lie inside the clip.
        saveClipFile(saveRingtoneInfo.name, clipRecordTag.size() > 0 ? clipRecordTag : mAdapter.getTags());
    }

    /**
     * Formats bytes through Android's Formatter and writes "kB" as "KB", e.g. "150 kB" becomes
     * "150 KB".
     */
    public String totalSizeText(long length) {
        String s = Formatter.formatFileSize(this, length);

        //注：kB表记
        if (s.contains("kB")) {
            s = s.replace("kB", "KB");
        }
        return s;
    }

    /**
     * Sorts the tags, enables the item menu only once a clip exists, and sends the tag positions
     * to the waveform.
     */
    public void updateTag(List<RecordTag> tags) {
        if (mAdapter != null) {
            RecordSorter.sortTags(tags);
            mAdapter.setMenuEnabled(changeClip);
            mAdapter.setTags(tags);
            List<Integer> tagList = new ArrayList<>();
            for (RecordTag tag : tags) {
                tagList.add((int) tag.getPlayPosition());
            }
            mTrimWaveView.setTagList(tagList);
        }
    }

    /**
     * Loads the waveform for mRecording off the UI thread, then selects the whole file and starts
     * playback.
     */
    class LoadWaveTask extends AsyncTask<String, Void, Void> {
        LoadWaveTask() {
        }

        @Override
        protected Void doInBackground(String... params) {
            // Controls are disabled while decoding; checkEnable posts the change to the UI thread.
            checkEnable(false);
            mTrimWaveView.setDataSource(mRecording.getPath());
            return null;
        }

        @Override
        protected void onPostExecute(Void integer) {
            super.onPostExecute(integer);
            // After loading, the whole file is selected, running from the waveform's current
            // position to its duration.
            clipRightPosition = mTrimWaveView.getDuration();
            clipLeftPosition = mTrimWaveView.getCurrentPosition();
            leftRangPosition = clipLeftPosition;
            totalSizeText.setText(totalSizeText(mRecording.getSize()));
            totalSize = mRecording.getSize();
            checkEnable(true);
            // The reset button is disabled because nothing is selected yet.
            resetEnable(false);
            bassPlayer.play(mRecording);
        }
    }

    /**
     * Writes the current selection to a new file in the background, then either saves it or loads
     * it for preview.
     */
    class ClipAudioTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Reference to the activity, passed to AudioTrimShowLoadingTask.
         */
        final AudioTrimActivity activity = AudioTrimActivity.this;
        private String outputPath;

        /**
         * Runs on the caller's thread, so it uses the selection at creation time. The first part
         * of the "name,path" pair is the name and the second is the output path.
         */
        public ClipAudioTask(String title) {
            String[] strings = gererateTempPath(title).split(",");
            outputPath = strings[1];
            AudioClipper.getInstance().setup(strings[0], outputPath, mTrimWaveView, clipLeftPosition, clipRightPosition);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strArr) {
            try {
                // The loading view is shown through the UI thread.
                runOnUiThread(new AudioTrimShowLoadingTask(this));
                File file = new File(outputPath);
                // An empty output file is created if missing before createClip writes to it.
                if (!file.exists()) {
                    FileUtil.createNewFile(file.getAbsolutePath(), false);
                }

                // If createClip throws, saveRingtoneInfo keeps its previous value and false is
                // returned, so onPostExecute checks the result as well as saveRingtoneInfo.
                saveRingtoneInfo = AudioClipper.getInstance().createClip(mCurrentMode, file);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Hides the loading view whatever the result.
            loading.setVisibility(View.GONE);
            // The direct save from saveFile marks the clip as made and calls saveFile again to
            // store it.
            if (!changeClip) {
                changeClip = true;
                saveFile();
            } else if (result && saveRingtoneInfo != null) {
                clipRecordTag.clear();
                if (mCurrentMode == 0) {
                    dealRecordTag(clipLeftPosition, clipRightPosition, clipLeftPosition);
                } else {
                    dealDelRecordTag();
                }
                extraView.setText(saveRingtoneInfo.name);
                mTrimWaveView.setDataSource(saveRingtoneInfo.path);
                // Only one temporary clip is kept; the previous one is deleted.
                if (lastTrimPath != null) {
                    RecordUtils.deleteFile(lastTrimPath);
                }
                lastTrimPath = saveRingtoneInfo.path;
                // The new file starts with its whole length selected.
                clipRightPosition = mTrimWaveView.getDuration();
                clipLeftPosition = mTrimWaveView.getCurrentPosition();
                leftRangPosition = clipLeftPosition;
                mTotalDuration.setText(RecordUtils.formatDuration(mTrimWaveView.getDuration()));
                mCurDuration.setText(RecordUtils.formatDuration(mTrimWaveView.getCurrentPosition()));
                totalSizeText.setText(totalSizeText(saveRingtoneInfo.size));
                totalSize = saveRingtoneInfo.size;
                updateTag(clipRecordTag);
                // The temporary Record keeps the previous id so later lookups by id still find the
                // stored recording.
                long preId = mRecording.getId();
                mRecording = Record.createTempoRecord(saveRingtoneInfo.path, saveRingtoneInfo.name, saveRingtoneInfo.size, saveRingtoneInfo.duration);
                bassPlayer.play(mRecording);
                mRecording.setId(preId);
                resetEnable(true);
            }
        }
    }
}
