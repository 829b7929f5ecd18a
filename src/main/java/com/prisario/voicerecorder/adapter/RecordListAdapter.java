/*
 * Drives the recordings list. Each row shows a title, date and duration, and the row of the record
 * the player is on also shows a seek bar and elapsed time. One position, giftPosition, can instead
 * hold a promotional gift row. Taps and the item menu set playingPosition, call the
 * PlaybackCallback and redraw the old and new rows through refreshChangedItems. The player, which
 * the constructor registers this adapter with, reports progress through the ItemCallback methods,
 * and these post a ProgressUpdateRunnable.
 */
package com.prisario.voicerecorder.adapter;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callback.ItemCallback;
import callback.PlaybackCallback;

import app.recorder.popup.RecordItemMenu;
import app.theme.ThemeApplier;

import com.audio.voicerecorder.R;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.util.GiftStateUtil;
import com.prisario.voicerecorder.activity.EditActivity;
import com.prisario.voicerecorder.activity.PlayActivity;
import com.prisario.voicerecorder.activity.SearchActivity;
import com.prisario.voicerecorder.activity.base.BaseActivity;
import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.AdHelper;
import com.prisario.voicerecorder.utils.RecordPlayManager;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.prisario.voicerecorder.view.PlaySeekBar;
import com.lb.library.AndroidUtil;
import com.lb.library.DateUtil;
import com.lb.library.MainThreadExecutor;
import com.lb.library.ToastUtil;
import com.lb.library.executor2.ImageLoader;
import com.lb.library.executor2.ImageRequest;

import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemCallback, RecordItemMenu.RecordPlayListener {

    /**
     * Row for an ordinary recording. bind stores the record and position that the click and seek
     * handlers later use.
     */
    class CurHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PlaySeekBar.OnSeekListener, View.OnLongClickListener {
        View view;
        ImageView image;
        TextView title;
        TextView extra;
        TextView duration;
        ImageView menu;
        Record record;
        int position;
        // 播放
        View playLayout;
        PlaySeekBar playProgress;
        TextView leftDuration;
        TextView rightDuration;

        CurHolder(View view) {
            super(view);
            this.view = view;
            image = view.findViewById(R.id.item_image);
            title = view.findViewById(R.id.item_title);
            extra = view.findViewById(R.id.item_extra);
            duration = view.findViewById(R.id.item_duration);
            menu = view.findViewById(R.id.item_menu);
            playLayout = view.findViewById(R.id.item_play_layout);
            playProgress = view.findViewById(R.id.item_play_progress);
            leftDuration = view.findViewById(R.id.item_duration_left);
            rightDuration = view.findViewById(R.id.item_duration_right);
            // The dark or light play/pause icon set is chosen once, when the holder is created,
            // not on each bind.
            if (ThemeApplier.getInstance().getCurrentTheme().isDark()) {
                image.setImageResource(R.drawable.vector_item_play_pause_selector_white);
            } else {
                image.setImageResource(R.drawable.vector_item_play_pause_selector_black);
            }
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            image.setOnClickListener(this);
            menu.setOnClickListener(this);
        }

        public void bind(Record record, int position) {
            this.record = record;
            this.position = position;
            // Matches are highlighted only while a non-empty search keyword is set.
            title.setText(keyword != null && keyword.length() > 0 ? highlightKeyword(record.getTitle()) : this.record.getTitle());
            extra.setText(DateUtil.format(this.record.getDate(), "MM/dd/yyyy"));
            duration.setText(RecordUtils.formatHms(this.record.getDuration()));

            // Holders are reused, so the icon state, bar maximum and total time are reset on every
            // bind before the playing check.
            image.setSelected(false);
            playProgress.setProgressMax((int) record.getDuration());
            rightDuration.setText(RecordUtils.formatHms(record.getDuration()));
            // Only the row whose record id matches the player's shows play state. That row also
            // becomes currentItemView, the target of progress updates.
            if (record.getId() == RecordPlayManager.getInstance().getRecordId()) {
                // 根据播放状态确定icon
                if (playState == 1) {
                    image.setSelected(true);
                } else {
                    image.setSelected(false);
                }
                // While a refresh is pending, the controls stay hidden; otherwise they are shown
                // unless playState is 3.
                if (pendingRefresh) {
                    notifyStateChanged(false);
                } else {
                    if (playState != 3) {
                        notifyStateChanged(true);
                    }
                }
                currentItemView = view;// 记录当前播放item
                leftDuration.setText(RecordUtils.formatHms(RecordPlayManager.getInstance().getPosition()));
            } else {
                // Any other row is reset to zero progress with hidden controls, because this
                // holder may last have shown the playing record.
                playProgress.setProgressDefault(0);
                leftDuration.setText(RecordUtils.formatHms(0));// 重置progress
                notifyStateChanged(false);
                image.setSelected(false);
            }
            playProgress.setListener(this);
        }

        /**
         * Shows or hides only the seek bar area; the icon state is set separately.
         */
        public void notifyStateChanged(boolean play) {
            playLayout.setVisibility(play ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (v == image) {
                // A duration of 1 or less counts as unplayable and only shows a toast.
                if (record.getDuration() > 1) {
                    // The old position is kept so refreshChangedItems can redraw both the row that
                    // stopped and the row that started.
                    previousPosition = playingPosition;
                    playingPosition = position;
                    if (playCallback != null) {
                        playCallback.playAndPause(record);
                    }
                    // to refresh ui after update playingPosition
                    if (pendingRefresh) {
                        notifyStateChanged(true);
                    }
                    // false clears a pending refresh without the extra redraw of the playing row
                    // that onPlayRequested forces.
                    refreshChangedItems(false);
                } else {
                    ToastUtil.show(activity, activity.getResources().getString(R.string.record_file_not_valid));
                }
            } else if (v == menu) {
                // The menu gets this adapter as its RecordPlayListener, so a play choice made
                // there returns through onPlayRequested.
                RecordItemMenu tagMenu = new RecordItemMenu(activity, record, menuCallback);
                tagMenu.showBelow(v);
            } else {
                if (record.getDuration() > 1) {
                    // Playback is paused before the interstitial is shown, and PlayActivity opens
                    // in the Runnable that runs after it.
                    if (RecordPlayManager.getInstance().isPlaying()) {
                        RecordPlayManager.getInstance().pause();
                    }
                    AdHelper.setExitAdPending(true);
                    AdHelper.showFeatureInterstitialThen(activity, true, new Runnable() {
                        @Override
                        public void run() {
                            PlayActivity.open(activity, record);
                        }
                    });
                } else {
                    ToastUtil.show(activity, activity.getResources().getString(R.string.record_file_not_valid));
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Long press opens the edit screen and pauses playback, except on the search screen.
            // On the search screen, returning false leaves the event unconsumed.
            if (!(activity instanceof SearchActivity)) {
                AndroidUtil.start(activity, EditActivity.class);
                if (RecordPlayManager.getInstance().isPlaying()) {
                    RecordPlayManager.getInstance().pause();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onProgressChanged(PlaySeekBar seekBar, int progress) {
            // Seeks only during a drag, when progressAllowed is false; at other times the change
            // is not passed to the player.
            if (!progressAllowed) {
                RecordPlayManager.getInstance().seekTo(progress);
                leftDuration.setText(RecordUtils.formatHms(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(PlaySeekBar seekBar) {
            // Stops ProgressUpdateRunnable from moving the bar while the finger is down.
            progressAllowed = false;
        }

        @Override
        public void onStopTrackingTouch(int touchProgress, PlaySeekBar seekBar) {
            // Player updates may move the bar again from here on.
            progressAllowed = true;
        }

    }

    /**
     * Row for the promotional gift at giftPosition. A tap opens the gift and reports the row
     * position to the PlaybackCallback.
     */
    class GiftHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView album;
        TextView title;
        TextView artist;
        ImageView ad;
        ImageView menu;
        Record record;
        int position;

        GiftHolder(View itemView) {
            super(itemView);
            album = itemView.findViewById(R.id.item_image);
            title = itemView.findViewById(R.id.item_title);
            artist = itemView.findViewById(R.id.item_extra);
            ad = itemView.findViewById(R.id.item_ad);
            menu = itemView.findViewById(R.id.item_menu);
            itemView.setOnClickListener(this);
        }

        public void bind(final int position) {
            this.position = position;
            // With no gift, the reused view keeps whatever it showed last.
            if (gift == null) {
                return;
            }
            title.setText(gift.getTitle());
            artist.setText(gift.getArtist());
            ImageRequest request = new ImageRequest();
            // The image is requested at 500x500 and falls back to appwall_default if loading
            // fails.
            request.targetWidth = 500;
            request.targetHeight = 500;
            request.uri = GiftStateUtil.getImageUri(gift.getImageUrl());
            request.sourceType = 0;
            request.config = Bitmap.Config.ARGB_8888;
            request.circular = false;
            request.errorResId = R.drawable.appwall_default;
            ImageLoader.getInstance().display(album, request);
        }

        @Override
        public void onClick(View v) {
            if (gift != null) {
                AppWallManager.getInstance().openGift(gift);
                if (playCallback != null) {
                    playCallback.mAdClick(position);
                }
            }
        }
    }

    /**
     * The one position drawn as a gift row; NO_POSITION (-1) means there is none.
     */
    private int giftPosition = RecyclerView.NO_POSITION;

    private GiftEntity gift;

    /**
     * Called back by RecordItemMenu. indexOf matches by equals, so a record not in the list gives
     * -1. true forces the playing row to redraw if a refresh was pending.
     */
    @Override
    public void onPlayRequested(final Record record) {
        previousPosition = playingPosition;
        playingPosition = records.indexOf(record);
        if (playCallback != null) {
            playCallback.playAndPause(record);
        }
        refreshChangedItems(true);
    }

    private PlaybackCallback playCallback;

    public void setGift(GiftEntity gift, int position) {
        this.gift = gift;
        notifyItemChanged(position);
    }

    /**
     * Linear scan that skips null entries and returns the first index whose id equals the player's
     * record id, or NO_POSITION if none does or no list is set.
     */
    public int findPlayingPosition() {
        if (records == null)
            return RecyclerView.NO_POSITION;
        for (int count = 0; count < records.size(); count++) {
            if (records.get(count) != null && RecordPlayManager.getInstance().getRecordId() == records.get(count).getId())
                return count;
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when rows move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The gift row uses view type 2 and every other row type 1; onCreateViewHolder chooses its
        // layout by the same numbers.
        if (giftPosition == position) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ThemeApplier.getInstance().applyCurrentTheme(holder.itemView);
        // The record is read even for the gift row, so the list must hold an entry at
        // giftPosition.
        Record record = records.get(position);
        if (holder.getItemViewType() == 2) {
            // The gift is fetched from AppWallManager the first time the gift row binds without
            // one.
            if (gift == null) {
                gift = AppWallManager.getInstance().getGift();
            }
            ((GiftHolder) holder).bind(position);
        } else {
            ((CurHolder) holder).bind(record, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new GiftHolder(inflater.inflate(R.layout.item_appwall_anim, parent, false));
        } else {
            return new CurHolder(inflater.inflate(R.layout.item_fragment_main, parent, false));
        }
    }

    /**
     * All four ItemCallback events go through updatePlayState, passing their position argument as
     * the progress value. Only onItemRemoved takes the icon state from the player, and only
     * onItemMoved hides the controls.
     */
    @Override
    public void onItemSelected(int position, String newTitle) {
        updatePlayState(false, false, position, newTitle);
    }

    @Override
    public void onItemRemoved(int position, String newTitle) {
        updatePlayState(RecordPlayManager.getInstance().isPlaying(), false, position, newTitle);
    }

    @Override
    public void onItemMoved(int position, String newTitle) {
        updatePlayState(false, true, position, newTitle);
    }

    @Override
    public void onItemRenamed(int position, String newTitle) {
        updatePlayState(false, false, position, newTitle);
    }

    /**
     * While true, bind keeps the playing row's controls hidden; refreshChangedItems clears it.
     */
    private boolean pendingRefresh;

    /**
     * Turning it on redraws the playing row at once so its controls hide.
     */
    public void setPendingRefresh(boolean refresh) {
        this.pendingRefresh = refresh;
        if (refresh && playingPosition >= 0)
            notifyItemChanged(playingPosition);
    }

    /**
     * For example, when playback moves from row 2 to row 5, rows 2 and 5 are redrawn. Nothing is
     * redrawn when the two positions are equal, and NO_POSITION or out-of-range positions are
     * skipped.
     */
    public void refreshChangedItems(boolean forceRefresh) {
        if (pendingRefresh) {
            pendingRefresh = false;
            if (forceRefresh)
                notifyItemChanged(playingPosition);
        }
        if (records != null && previousPosition != playingPosition) {
            if (previousPosition != RecyclerView.NO_POSITION && previousPosition < records.size())
                notifyItemChanged(previousPosition);
            if (playingPosition != RecyclerView.NO_POSITION && playingPosition < records.size())
                notifyItemChanged(playingPosition);
        }
    }

    /**
     * Redraws the stored playing row and also the row found by record id; these can differ after
     * the list changes, and the same row may be notified twice.
     */
    public void refreshPlayingItems() {
        if (playingPosition != RecyclerView.NO_POSITION && playingPosition < records.size()) {
            notifyItemChanged(playingPosition);
        }
        if (findPlayingPosition() != -1)
            notifyItemChanged(findPlayingPosition());
    }

    private LayoutInflater inflater;

    /**
     * Package-visible; the holders use it for toasts, menus and starting activities.
     */
    BaseActivity activity;

    private RecordItemMenu.RecordPlayListener menuCallback;

    List<Record> records;

    private String keyword;

    /**
     * Row of the record last asked to play. setRecords recomputes it from the player's record id.
     */
    int playingPosition = RecyclerView.NO_POSITION;

    private long playingId = -1;

    /**
     * Set from outside through setPlayingInfo; bind tests only the values 1 and 3.
     */
    private int playState = -1;

    private int previousPosition = RecyclerView.NO_POSITION;

    /**
     * Package-visible so ProgressUpdateRunnable can replace it with the freshly looked-up row.
     */
    View currentItemView;

    private RecyclerView recyclerView;

    /**
     * Shared with ProgressUpdateRunnable, which uses it to find the playing row.
     */
    RecyclerView.LayoutManager layoutManager;

    /**
     * Shared with ProgressUpdateRunnable: false while the user drags a seek bar.
     */
    boolean progressAllowed = true;

    /**
     * layoutManager is read only here, so the RecyclerView needs its layout manager before this
     * adapter is built.
     */
    public RecordListAdapter(LayoutInflater inflater, final BaseActivity activity, RecyclerView recyclerView) {
        this.inflater = inflater;
        this.activity = activity;
        RecordPlayManager.getInstance().setProgressView(this);//bind listener to host adapter
        menuCallback = this;
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }

    /**
     * The title is lower-cased but the keyword is used as given. For title "Meeting Notes" and
     * keyword "notes", start is 8, so characters 8 to 13 take the theme colour. Only the first
     * match is coloured.
     */
    public CharSequence highlightKeyword(String title) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(keyword))
            return title;
        String lowerTitle = title.toLowerCase();
        int start = lowerTitle.indexOf(keyword);
        if (start == -1)
            return title;
        SpannableStringBuilder style = new SpannableStringBuilder(title);
        style.setSpan(new ForegroundColorSpan(ThemeApplier.getInstance().getCurrentTheme().getThemeColor()), start, start + keyword.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Replaces the list and the gift slot and re-derives playingPosition. The full redraw is
     * posted through MainThreadExecutor instead of being done inline.
     */
    public void setRecords(List<Record> records, int giftPosition, GiftEntity gift) {
        this.records = records;
        this.giftPosition = giftPosition;
        this.gift = gift;
        playingPosition = findPlayingPosition();
        MainThreadExecutor.getInstance().post(new RefreshRunnable(this));
    }

    /**
     * Search results carry no gift row: giftPosition is -1 and the gift is null.
     */
    public void setRecordsWithKeyword(List<Record> records, String keyword) {
        this.keyword = keyword;
        setRecords(records, -1, null);
    }

    /**
     * The row update is posted to the UI thread, while the callback runs on the caller's thread
     * with the current playingPosition.
     */
    public void updatePlayState(boolean play, boolean clear, final int progress, final String text) {
        activity.runOnUiThread(new ProgressUpdateRunnable(this, play, progress, text, clear));
        if (playCallback != null)
            playCallback.play(playingPosition, play);
    }

    /**
     * A null callback is allowed; every caller checks for it first.
     */
    public void setPlayCallback(PlaybackCallback playCallback) {
        this.playCallback = playCallback;
    }

    public void setPlayingInfo(long playingId, int playState) {
        this.playingId = playingId;
        this.playState = playState;
    }

}
