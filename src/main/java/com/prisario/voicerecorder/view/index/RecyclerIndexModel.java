/*
 * Links a RecyclerView of names to a RecyclerIndexBar. setLetters builds one index entry for each
 * distinct uppercase first letter and records in mPositionList the adapter position where that
 * letter first appears, then hands the entries to the bar. Scrolling maps the first visible
 * position back to a letter to highlight; the bar shows while the list moves and hides after it
 * goes idle. Touching the bar scrolls the list to the chosen letter and shows that letter in a
 * CenterToast. The bar stays hidden while disabled, which is its initial state.
 */
package com.prisario.voicerecorder.view.index;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.audio.voicerecorder.R;
import com.lb.library.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerIndexModel extends RecyclerView.OnScrollListener implements RecyclerIndexBar.OnLetterChangedListener, View.OnTouchListener {

    private RecyclerView mRecyclerView;
    private RecyclerIndexBar mRecyclerIndexBar;

    private static final String LETTER_UNKNOWN = "#";
    /**
     * Entries identical to this constant are skipped when letters are computed.
     */
    private static final String LETTER_GIFT = "LETTER_GIFT";

    /**
     * Pairs of letter and first adapter position in ascending position order; each setLetters
     * rebuilds the list and both find methods search it.
     */
    private final List<LetterPosition> mPositionList = new ArrayList<>();
    private CenterToast mCustomToast;

    public RecyclerIndexModel(RecyclerView recyclerView, RecyclerIndexBar recyclerIndexBar) {
        mRecyclerView = recyclerView;
        mRecyclerIndexBar = recyclerIndexBar;
        mRecyclerIndexBar.setTextSize(12);
        mRecyclerIndexBar.setEnabled(false);
        Context context = mRecyclerView.getContext();
        mCustomToast = new CenterToast((Activity) context);
        mRecyclerIndexBar.setBackgroundResource(R.drawable.recycler_index_bg);
        mRecyclerIndexBar.setTextColor(0xFFFDCA73, 0xFFFFFFFF);
        mRecyclerView.addOnScrollListener(this);
        mRecyclerIndexBar.setOnLetterChangedListener(this);
        mRecyclerIndexBar.setOnTouchListener(this);
    }

    /**
     * 计算每个item的首字母，并按顺序排多
     */
    private List<String> calculateFirstLattersByOrder(List<String> noticeList) {
        // Builds unique letters in first-appearance order and records each letter's first index in
        // mPositionList. "#" items are tracked apart, keeping the index of the first one after the
        // last letter.
        List<String> indexStrings = new ArrayList<>();
        mPositionList.clear();

        // position默认为-1，表示没有非字母开头的项
        LetterPosition unknownLetterPosition = new LetterPosition(LETTER_UNKNOWN, -1);
        int itemCount = noticeList.size();
        for (int i = 0; i < itemCount; i++) {
            if (noticeList.get(i) == LETTER_GIFT) {
                continue;
            }

            String letter = calulateFirstLetter(noticeList.get(i));
            if (LETTER_UNKNOWN.equals(letter)) {
                // 对#重新计算位置
                if (unknownLetterPosition.position == -1 || (!mPositionList.isEmpty()
                        && unknownLetterPosition.position < mPositionList.get(mPositionList.size() - 1).position)) {
                    unknownLetterPosition.position = i;
                }

            } else if (!indexStrings.contains(letter)) {
                mPositionList.add(new LetterPosition(letter, i));
                indexStrings.add(letter);
            }
        }

        if (unknownLetterPosition.position != -1) {
            // 把#插入到数据的最后一位字母位置或者删除
            if (mPositionList.isEmpty() || unknownLetterPosition.position > mPositionList.get(mPositionList.size() - 1).position) {
                mPositionList.add(unknownLetterPosition);
                indexStrings.add(LETTER_UNKNOWN);
            }
        }
        return indexStrings;
    }

    /**
     * 计算每个item的首字母，并按顺序逆序
     */
    private List<String> calculateFirstLattersByReverse(List<String> noticeList) {
        List<String> indexStrings = new ArrayList<>();
        mPositionList.clear();

        int itemCount = noticeList.size();
        for (int i = 0; i < itemCount; i++) {
            if (noticeList.get(i) == LETTER_GIFT) {
                continue;
            }

            String letter = calulateFirstLetter(noticeList.get(i));

            // 逆序时仅当#排在最前才加入
            if (LETTER_UNKNOWN.equals(letter)) {
                // "#" enters only as the very first entry, when the first non-skipped item is
                // non-letter; later non-letter items are left out.
                if (indexStrings.isEmpty()) {
                    mPositionList.add(new LetterPosition(letter, i));
                    indexStrings.add(letter);
                }
            } else if (!indexStrings.contains(letter)) {
                mPositionList.add(new LetterPosition(letter, i));
                indexStrings.add(letter);
            }
        }

        return indexStrings;
    }

    /**
     * 获取字母名称，非字母返回#
     */
    private String calulateFirstLetter(String audioName) {
        // Only ASCII letters count, and subtracting 32 uppercases them, so 'b' gives "B". Digits,
        // accented letters, other characters, and null or empty names all give "#".
        if (!TextUtils.isEmpty(audioName)) {
            char c = audioName.charAt(0);
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }

            if (c >= 'a' && c <= 'z') {
                return String.valueOf((char) (c - 32));
            }
        }
        return LETTER_UNKNOWN;
    }

    private String findLetterByPosition(int position) {
        LetterPosition prePosition = null;
        for (LetterPosition item : mPositionList) {
            if (position < item.position) {
                return prePosition == null ? item.letter : prePosition.letter;
            }
            prePosition = item;
        }
        return prePosition != null ? prePosition.letter : LETTER_UNKNOWN;
    }

    private int findPositionByLetter(String letter) {
        for (LetterPosition item : mPositionList) {
            if (item.letter.equals(letter)) {
                return item.position;
            }
        }
        // A letter not in the list scrolls to position 0.
        return 0;
    }

    public void onDestroy() {
        // Removes the toast after the usual one-second delay, not at once.
        mCustomToast.scheduleHide();
    }

    @Override
    public void onLetterChanged(String letter, boolean notify) {
        if (!mRecyclerIndexBar.isEnabled()) {
            return;
        }

        // Only touch-driven changes act; scroll-driven setCurrentLetter calls pass false, so the
        // list is not pulled back while the user scrolls it.
        if (!notify) {
            return;
        }

        if (letter != null) {
            // Updates the toast that onTouch showed on ACTION_DOWN.
            mCustomToast.setMessage(letter);
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(findPositionByLetter(letter), 0);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (mRecyclerIndexBar.isEnabled()) {
            // Dragging or settling shows the bar and cancels its hide; going idle starts the
            // three-second hide.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                mRecyclerIndexBar.autoShow();
            } else {
                mRecyclerIndexBar.autoHide();
            }
        } else {
            mRecyclerIndexBar.setVisibility(View.GONE);
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!mRecyclerIndexBar.isEnabled()) {
            return;
        }

        // Keeps the highlight on the section of the first visible item; with other layout managers
        // the highlight is not updated.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // For an empty list this is RecyclerView.NO_POSITION (-1), which findLetterByPosition
            // maps to the first entry.
            int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            mRecyclerIndexBar.setCurrentLetter(findLetterByPosition(firstItemPosition));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs before the bar's own onTouchEvent, and returning false lets the bar still handle
        // the event. On DOWN the toast first shows the previous letter, then onLetterChanged
        // updates it to the touched one.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mCustomToast.scheduleHide();
                break;
            case MotionEvent.ACTION_DOWN:
                mCustomToast.setMessage(mRecyclerIndexBar.getCurrentLetter());
                mCustomToast.show();
                break;
        }
        return false;
    }

    public void setEnabled(boolean enabled) {
        mRecyclerIndexBar.setEnabled(enabled);
    }

    public void setLetters(List<String> letters, boolean reverse) {
        List<String> indexStrings;
        // reverse decides how non-letter items are indexed. An empty result gets one "#" entry, so
        // the bar always receives at least one row from here.
        if (reverse) {
            indexStrings = calculateFirstLattersByReverse(letters);
        } else {
            indexStrings = calculateFirstLattersByOrder(letters);
        }
        if (indexStrings.isEmpty()) {
            indexStrings.add(LETTER_UNKNOWN);
        }
        mRecyclerIndexBar.setIndexStrings(indexStrings);
        // Syncs the highlight with the current scroll position at once instead of waiting for the
        // next scroll.
        onScrolled(mRecyclerView, 0, 0);
    }

    /**
     * A letter paired with the adapter position of its first item; equality and hash use only the
     * letter.
     */
    private class LetterPosition {
        String letter;
        int position;

        public LetterPosition(String letter, int position) {
            this.letter = letter;
            this.position = position;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (other != null && LetterPosition.class == other.getClass()) {
                LetterPosition object = (LetterPosition) other;
                return ObjectUtils.equals(letter, object.letter);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return letter != null ? letter.hashCode() : 0;
        }
    }

}
