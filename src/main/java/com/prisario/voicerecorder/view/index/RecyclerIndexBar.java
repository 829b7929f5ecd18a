/*
 * Draws a vertical column of index strings and turns touches into letter selections, which it
 * reports to an OnLetterChangedListener. Each row is the text size plus 4 dp tall. When all rows
 * fit, the spare height becomes spacing between rows; otherwise spacing is zero and the column is
 * shifted by mTranslateY. Dragging past either end posts an auto-translate task that shifts one
 * row per tick, and releasing the finger schedules IndexBarHideTask. calculateFontSize recomputes
 * the row geometry whenever the size, strings, text size or current letter change, and both onDraw
 * and calculateSelectIndex read that geometry.
 */
package com.prisario.voicerecorder.view.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.lb.library.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerIndexBar extends View {

    /**
     * Entry that is drawn but can never become the current letter by touch.
     */
    private static final String UNUNSED_LETTER = "·";
    private static final int DELAY_TIME = 200;
    private final List<String> mIndexStrings = new ArrayList<>(27);
    private Paint mPaint;
    private String mCurrentLetter;
    private OnLetterChangedListener mOnLetterChangedListener;
    private boolean mPressed;
    /**
     * Vertical shift of the whole column in pixels, applied when drawing and subtracted from touch
     * y; the auto-translate tasks read it.
     */
    float mTranslateY;
    /**
     * Extra gap between rows: zero when the rows overflow, otherwise the spare height divided
     * among the count - 1 gaps.
     */
    private float mLineSpacing;
    /**
     * Height of one row, and height of the whole column; when the rows fit, mTextHeight is reset
     * to the padded-in view height.
     */
    float mSingleTextHeight, mTextHeight;
    private Drawable mSelectDrawable;
    private Runnable mDismissRunnable = new IndexBarHideTask(this);
    private Runnable mAutoTranslateUpTask = new AutoTranslateUpTask(this);
    private Runnable mAutoTranslateDownTask = new AutoTranslateDownTask(this);
    private int mSelectColor;
    private int mUnselectColor;
    private Scroller mScroller;

    public RecyclerIndexBar(Context context) {
        super(context);
        init();
    }

    public RecyclerIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Recomputes row geometry and, when the column overflows, shifts it so the current letter's
     * row is visible.
     */
    private void calculateFontSize(int w, int h) {
        // Before the first layout the method returns without computing, so calls made that early
        // take effect only when onSizeChanged runs it again.
        if (w == 0 || h == 0 || mIndexStrings.isEmpty()) {
            return;
        }
        int height = h - (getPaddingBottom() + getPaddingTop());
        int count = mIndexStrings.size();
        mSingleTextHeight = mPaint.getTextSize() + DimenUtils.dp2px(getContext(), 4.0F);
        mTextHeight = mSingleTextHeight * count;
        // Example, assuming sp and dp both scale by 2: 27 rows of 12 sp text are 24 + 8 = 32 px
        // each, 864 px in total, which overflows a 600 px padded height.
        if (mTextHeight > height) {
            mLineSpacing = 0;
            int focusPosition = -1;
            if (mCurrentLetter != null) {
                focusPosition = mIndexStrings.indexOf(mCurrentLetter);
            }
            // With no current letter, or one not in the list, the last row is focused.
            if (focusPosition < 0) {
                focusPosition = Math.max(0, mIndexStrings.size() - 1);
            }
            // Top of the focused row before shifting; mLineSpacing is 0 here, so the second term
            // adds nothing.
            float focusPixel = mSingleTextHeight * focusPosition + mLineSpacing * focusPosition + getPaddingTop();
            // A row above the top is shifted to start at 0, and a row past the bottom is shifted
            // so its bottom meets getHeight(); otherwise only the existing shift is re-clamped.
            if (mTranslateY + focusPixel < 0) {
                translateAnim(-focusPixel, true);
            } else if (mTranslateY + focusPixel + mSingleTextHeight > getHeight()) {
                translateAnim(getHeight() - focusPixel - mSingleTextHeight, true);
            } else {
                setTranslateY(mTranslateY);
            }
        } else {
            // Example: 5 rows of 32 px in 300 px leave (300 - 160) / 4 = 35 px between rows.
            mLineSpacing = (height - mTextHeight) / (count - 1);
            mTextHeight = height;
            mTranslateY = 0;
        }
        invalidate();
    }

    /**
     * Walks row bands from the top padding, each mSingleTextHeight tall and mLineSpacing apart, to
     * find the row under y, then makes it current and notifies with notify=true.
     */
    private void calculateSelectIndex(float y) {
        // 滑动的点减去偏移位置
        y = y - mTranslateY;

        float start = getPaddingTop();
        float end = start + mSingleTextHeight;
        int index = 0;
        int size = mIndexStrings.size();
        // Example with padding 0, 32 px rows and 35 px spacing: y = 80 misses [0,32] and hits
        // [67,99], giving index 1.
        for (; index < size; index++, start = end + mLineSpacing, end = start + mSingleTextHeight) {
            if (start <= y && y <= end) {
                break;
            }
        }

        // A y in a gap between rows, or past the last row, matches nothing and changes nothing.
        if (index >= mIndexStrings.size()) {
            return;
        }
        String letter = mIndexStrings.get(index);
        // Touching the current row again, or the placeholder entry, sends no callback.
        if (letter.equals(mCurrentLetter) || UNUNSED_LETTER.equals(letter)) {
            return;
        }
        mCurrentLetter = letter;
        invalidate();
        notifyLetterChanged(true);
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new Scroller(getContext());
        mSelectColor = 0xFFFFFFFF;
        mUnselectColor = 0xFF000000;
    }

    private void notifyLetterChanged(boolean notify) {
        if (mOnLetterChangedListener != null) {
            mOnLetterChangedListener.onLetterChanged(mCurrentLetter, notify);
        }
    }

    /**
     * Clamps only from below, so the column can never move up past getHeight() - mTextHeight.
     */
    private void setTranslateY(float translateY) {
        mTranslateY = Math.max(translateY, getHeight() - mTextHeight);
    }

    /**
     * An immediate move is clamped and applied at once; otherwise the Scroller starts and
     * computeScroll applies its positions frame by frame.
     */
    final void translateAnim(float endY, boolean immediate) {
        if (immediate) {
            setTranslateY(endY);
        } else {
            mScroller.startScroll(0, (int) mTranslateY, 0, (int) endY);
        }
        invalidate();
    }

    /**
     * Skipped while a finger is down, because ACTION_UP clears mPressed and calls this again;
     * reposting restarts the three-second countdown.
     */
    public void autoHide() {
        if (mPressed) {
            return;
        }
        removeCallbacks(mDismissRunnable);
        postDelayed(mDismissRunnable, 3000);
    }

    /**
     * Cancels any pending hide, so a list that keeps scrolling keeps the bar visible.
     */
    public void autoShow() {
        removeCallbacks(mDismissRunnable);
        setVisibility(VISIBLE);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame clamps its current y into mTranslateY and requests
        // another frame.
        if (mScroller.computeScrollOffset()) {
            setTranslateY(mScroller.getCurrY());
            invalidate();
        }
    }

    public String getCurrentLetter() {
        return mCurrentLetter;
    }

    /**
     * Each row is drawn centred horizontally at the middle of its row, inside the shifted canvas.
     * Rows advance by row height plus spacing, the same bands calculateSelectIndex tests. The
     * current letter gets the select drawable behind it and the select colour.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, mTranslateY);
        float y = getPaddingTop() + mSingleTextHeight / 2;
        float x = getWidth() / 2f;
        for (int i = 0; i < mIndexStrings.size(); i++) {
            if (mIndexStrings.get(i).equals(mCurrentLetter)) {
                if (mSelectDrawable != null) {
                    mSelectDrawable.setBounds(0, (int) (y - mSingleTextHeight / 2f), getWidth(), (int) (y + mSingleTextHeight / 2f));
                    mSelectDrawable.draw(canvas);
                }
                mPaint.setColor(mSelectColor);
            } else {
                mPaint.setColor(mUnselectColor);
            }

            canvas.drawText(mIndexStrings.get(i), x, DimenUtils.getBaselineY(mPaint, y), mPaint);
            y += mSingleTextHeight + mLineSpacing;
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an AT_MOST height the bar takes exactly the smaller of the offered height and the
        // rows' natural height plus padding; other height specs pass through. Example: 27 rows of
        // 32 px with 16 px of padding want 880 px, so an offer of 600 gives 600.
        super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ?
                MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(heightMeasureSpec),
                        (int) (mIndexStrings.size() * (mPaint.getTextSize() + DimenUtils.dp2px(getContext(), 4.0F))) + getPaddingTop() + getPaddingBottom()),
                        MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateFontSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event first cancels pending auto-translate and hide tasks, so an auto-translate
        // keeps running only while the finger stays outside without a new event.
        removeCallbacks(mAutoTranslateDownTask);
        removeCallbacks(mAutoTranslateUpTask);
        removeCallbacks(mDismissRunnable);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressed = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A drag below or above the bar starts the matching auto-translate task after 200 ms
            // instead of selecting a row; each run shifts one row and reposts itself.
            if (event.getY() > getHeight()) {
                postDelayed(mAutoTranslateDownTask, DELAY_TIME);
                return true;
            } else if (event.getY() < 0) {
                postDelayed(mAutoTranslateUpTask, DELAY_TIME);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Release or cancel ends the press and starts the hide countdown without selecting a
            // row.
            mPressed = false;
            autoHide();
            return true;
        } else {
            return true;
        }
        // Only ACTION_DOWN and moves inside the bar reach here and select the row under the
        // finger.
        calculateSelectIndex(event.getY());
        return true;
    }

    /**
     * Used for scroll-driven updates. A new or null letter reruns calculateFontSize so an
     * overflowing column follows it. The listener always gets notify=false, which
     * RecyclerIndexModel.onLetterChanged ignores.
     */
    public void setCurrentLetter(String letter) {
        if (letter == null || !letter.equals(mCurrentLetter)) {
            mCurrentLetter = letter;
            calculateFontSize(getWidth(), getHeight());
        }
        notifyLetterChanged(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling hides the bar at once; enabling does not show it, which is left to autoShow.
        removeCallbacks(mDismissRunnable);
        if (!enabled) {
            setVisibility(GONE);
        }
    }

    public void setIndexStrings(List<String> indexStrings) {
        mCurrentLetter = null;
        mIndexStrings.clear();
        mIndexStrings.addAll(indexStrings);
        if (mCurrentLetter == null) {
            // The selection always restarts at the first entry, or at "#" when the list is empty.
            mCurrentLetter = indexStrings.isEmpty() ? "#" : mIndexStrings.get(0);
        }
        // The measured height depends on the row count. onSizeChanged reruns calculateFontSize
        // only when the size actually changes, so it is also run here.
        requestLayout();
        calculateFontSize(getWidth(), getHeight());
        invalidate();
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        mOnLetterChangedListener = onLetterChangedListener;
    }

    public void setTextColor(int selectColor, int unselectColor) {
        mSelectColor = selectColor;
        mUnselectColor = unselectColor;
        invalidate();
    }

    public void setTextSelectDrawable(int drawableResId) {
        setTextSelectDrawable(getResources().getDrawable(drawableResId));
    }

    public void setTextSelectDrawable(Drawable drawable) {
        mSelectDrawable = drawable;
        invalidate();
    }

    public void setTextSize(int textSize) {
        // The value is in sp; row height comes from the paint size, so the geometry is recomputed.
        mPaint.setTextSize(DimenUtils.sp2px(getContext(), textSize));
        calculateFontSize(getWidth(), getHeight());
    }

    public interface OnLetterChangedListener {
        /**
         * 字母改变回调方法
         *
         * @param letter 当前选择的字母
         * @param notify 点击是否来自触摸IndexBar
         */
        void onLetterChanged(String letter, boolean notify);
    }

}
