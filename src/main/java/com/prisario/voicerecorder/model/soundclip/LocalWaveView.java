/*
 * Draws a recorded clip as a scrolling waveform under a time ruler, with tag markers and a fixed
 * progress needle, and keeps the current playback position at the view's horizontal centre.
 * LocalWaveData holds the samples, duration and zoom level, and converts between positions and
 * pixel x. Touch goes through the GestureDetector: onScroll moves the position directly, while
 * onFling starts the OverScroller, whose offset computeScroll turns back into a position; both
 * report to OnProgressChangedListener. onDraw paints the ruler, wave, tags and needle in that
 * order, each layer over the last. viewHeight is cached only by drawWave, so the silence checks in
 * setCurrentPosition and getDistanceX rely on at least one draw having happened.
 */
package com.prisario.voicerecorder.model.soundclip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.entity.AudioSliceEntity;
import com.lb.library.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own gesture listener, so the GestureDetector built in the constructor calls back
 * into onDown, onScroll and onFling below.
 */
public class LocalWaveView extends View implements OnGestureListener {
    /**
     * Built by setAudioSliceData: each entry marks where a run of floor-height samples starts and,
     * once a louder sample follows, where it ends.
     */
    private List<AudioSliceEntity> sliceEntities;
    //区域变量
    private LocalWaveData mLocalWaveData;
    private OverScroller mScroller;
    private GestureDetector mGestureDetector;
    /**
     * Set on every onDown and cleared by a single tap or a zoom; onScroll and onFling only move
     * the wave while it is true.
     */
    private boolean isDragWave;
    /**
     * Position shown under the centre needle, kept within [0, duration]; every drawing offset in
     * the draw methods is taken relative to its x.
     */
    private int mCurrentPosition;
    /**
     * When true, setCurrentPosition reports a jump past floor-height samples instead of playing
     * through them.
     */
    private boolean skipSlice;
    private OnProgressChangedListener mOnProgressChangedListener;
    //时间刻度区域变量
    private Paint mTimeScaleTextPaint;
    private Paint mTimeScaleLinePaint;
    private int mTimeScaleTextSize;       //文本大小
    private int mTimeScaleShortLineLength;//刻度短线长度
    private int mTimeScaleLongLineLength; //刻度长线长度
    private int mTimeScaleLineWidth;      //刻度线宽度
    private int mTimeScaleLineUpSpace;   //刻度上边距
    private int mTimeScaleLineDownSpace;  //刻度下边距
    private int mTimeScaleBackgroundColor = 0;
    private int mTimeScaleTextColor = Color.BLACK;
    private int mTimeScaleShortLineColor = 0xff9e9e9e;
    private int mTimeScaleLongLineColor = 0xff666666;
    //波形区域变量
    private Paint mWavePaint;
    private int mWaveLineWidth;
    private int mWaveLineColor = 0xff9a9a9a;
    private int mWaveBackgroundColor = 0xfff2f2f2;
    /**
     * Colour 0 is fully transparent ARGB, so by default the band below the wave shows the parent's
     * background.
     */
    private int mWaveBackgroundColor2 = 0;
    //进度条区域变量
    private Paint mProgressPaint;
    private int mProgressBallRadius;
    private int mProgressLineWidth;
    private int mProgressDownOverLength;
    private int mProgressLineColor = 0xffff2827;
    /**
     * Height of the wave area, written by drawWave; while it is still 0 every computed bar height
     * clamps to 1, so all samples count as silent.
     */
    private float viewHeight;

    //标签区域
    private Paint mTagPaint;
    private int mTagLineWidth;
    private int mTagLineColor = 0xff007cff;
    private int mTagTriangleWidth;
    private int mTagTriangleHeight;//三角形高度
    /**
     * Tag positions in the same units as mCurrentPosition; setTag refuses duplicates, while
     * setTagList copies whatever it is given.
     */
    private List<Integer> mTagList = new ArrayList<Integer>();
    private Path mTagTrianglePath = new Path();

    /**
     * Three short ticks split each long-tick interval into four parts.
     */
    private static final int TIME_SCALE_SHORT_LINE_NUMS = 3;
    /**
     * Multiplier for the sample interval width; setDataSource sets it to 1.5 for long clips and 1
     * otherwise.
     */
    private float rate = 1;

    public LocalWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initPaint();
        mGestureDetector = new GestureDetector(context, this);
        mScroller = new OverScroller(context);
        mLocalWaveData = new LocalWaveData();
        // Interval width is the wave line width times a resource integer times rate; init must
        // already have set mWaveLineWidth, and setDataSource repeats this once rate is known.
        mLocalWaveData.setIntervalWidth((int) (mWaveLineWidth * getContext().getResources().getInteger(R.integer.wave_interval_num) * rate));
    }

    public boolean canZoomIn() {
        return mLocalWaveData.canZoomIn();
    }

    public boolean canZoomOut() {
        return mLocalWaveData.canZoomOut();
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame maps the scroller's x to a position and calls
        // postInvalidate, which leads back here until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            mCurrentPosition = mLocalWaveData.xToPosition((float) mScroller.getCurrX());
            // Snaps to the end when within 1000 of it, e.g. duration 60000 and a fling stopping at
            // 59400 gives 60000, so a fling near the end lands exactly on it.
            if (Math.abs(mCurrentPosition - getDuration()) < 1000) {
                mCurrentPosition = getDuration();
            }
            if (mOnProgressChangedListener != null) {
                mOnProgressChangedListener.onPositionChanged(this, mCurrentPosition);
            }
            postInvalidate();
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public int getDuration() {
        return mLocalWaveData.getDuration();
    }

    public int getLevel() {
        return mLocalWaveData.getLevel();
    }

    private void drawProgressLine(Canvas canvas) {
        // The needle sits at the horizontal centre, where drawTimeScale, drawWave and drawTagLine
        // place mCurrentPosition.
        float startX = getWidth() / 2;
        float startY = mTimeScaleLineUpSpace + DimenUtils.getTextHeight(mTimeScaleTextPaint) + getPaddingTop();
        // The line stops a ball diameter above the bottom padding, and the ball's centre is one
        // radius below that, so the ball rests on the padding.
        float stopY = getHeight() - mProgressBallRadius * 2 - getPaddingBottom();
        canvas.drawLine(startX, startY, startX, stopY, mProgressPaint);
        canvas.drawCircle(startX, stopY + mProgressBallRadius, mProgressBallRadius, mProgressPaint);
    }

    private int getWavePaddingBottom() {
        // Space below the wave reserved for the needle's ball plus a small overshoot; drawWave
        // fills it with the secondary background colour.
        return super.getPaddingBottom() + mProgressBallRadius * 2 + mProgressDownOverLength;
    }

    private int getWavePaddingTop() {
        // Height of the ruler band: text row, upper spacing, long tick and lower spacing; the wave
        // starts right below it.
        return getPaddingTop() + DimenUtils.getTextHeight(mTimeScaleTextPaint) + mTimeScaleLineUpSpace + mTimeScaleLongLineLength + mTimeScaleLineDownSpace;
    }

    /**
     * Must run before initPaint, since the paints read these sizes for text size and stroke
     * widths.
     */
    private void init(Context context) {
        mTimeScaleTextSize = DimenUtils.sp2px(context, 10);
        mTimeScaleShortLineLength = DimenUtils.dp2px(context, 10);
        mTimeScaleLongLineLength = DimenUtils.dp2px(context, 14);
        mTimeScaleLineWidth = DimenUtils.dp2px(context, 1f);
        mTimeScaleLineUpSpace = DimenUtils.dp2px(context, 4);
        mTimeScaleLineDownSpace = 0;
        mWaveLineWidth = DimenUtils.dp2px(context, 1f);
        mProgressLineWidth = DimenUtils.dp2px(context, 1.2f);
        mProgressBallRadius = DimenUtils.dp2px(context, 4);
        mProgressDownOverLength = DimenUtils.dp2px(context, 2f);

        mTagLineWidth = DimenUtils.dp2px(context, 1f);
        mTagTriangleWidth = DimenUtils.dp2px(context, 8);
        mTagTriangleHeight = DimenUtils.dp2px(context, 4);
    }

    private void initPaint() {
        mTimeScaleTextPaint = new Paint();
        mTimeScaleTextPaint.setAntiAlias(true);
        mTimeScaleTextPaint.setTextSize(mTimeScaleTextSize);
        mTimeScaleTextPaint.setColor(mTimeScaleTextColor);
        mTimeScaleTextPaint.setTextAlign(Align.CENTER);
        mTimeScaleLinePaint = new Paint();
        mTimeScaleLinePaint.setAntiAlias(true);
        mTimeScaleLinePaint.setStrokeWidth(mTimeScaleLineWidth);
        mWavePaint = new Paint();
        mWavePaint.setColor(mWaveLineColor);
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStrokeWidth(mWaveLineWidth);
        mProgressPaint = new Paint();
        mProgressPaint.setColor(mProgressLineColor);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStrokeWidth(mProgressLineWidth);

        mTagPaint = new Paint();
        mTagPaint.setColor(mTagLineColor);
        mTagPaint.setAntiAlias(true);
        mTagPaint.setStrokeWidth(mTagLineWidth);
    }

    //标签
    private void drawTagLine(Canvas canvas) {

        // Tags are drawn relative to the current position: a tag at x 450 with the current x at
        // 300 in a 1000 px view lands at 450 + 500 - 300 = 650.
        if (mTagList != null && !mTagList.isEmpty() && mLocalWaveData.getSamples() != null) {
            float x = mLocalWaveData.positionToX(mCurrentPosition);

            float lineStartX;
            float startTrianglePositionY = mTimeScaleLineUpSpace + DimenUtils.getTextHeight(mTimeScaleTextPaint) + getPaddingTop();
            float startLinePositionY = startTrianglePositionY + mTagTriangleHeight;
            float stopLinePositionY = getHeight() - getWavePaddingBottom();
            for (int tag_time : mTagList) {
                lineStartX = mLocalWaveData.positionToX((int) tag_time) + getWidth() / 2 - x;
                // Tags whose line would fall outside the view are skipped.
                if (lineStartX >= 0 && lineStartX <= getWidth()) {
                    mTagTrianglePath.reset();
                    // Downward-pointing triangle just under the text row; the tag line starts at
                    // its apex and runs to the bottom of the wave area.
                    mTagTrianglePath.moveTo(lineStartX - mTagTriangleWidth / 2, startTrianglePositionY);
                    mTagTrianglePath.lineTo(lineStartX + mTagTriangleWidth / 2, startTrianglePositionY);
                    mTagTrianglePath.lineTo(lineStartX, startTrianglePositionY + mTagTriangleHeight);
                    mTagTrianglePath.close();
                    canvas.drawPath(mTagTrianglePath, mTagPaint);
                    canvas.drawLine(lineStartX, startLinePositionY, lineStartX, stopLinePositionY, mTagPaint);
                }
            }
        }
    }

    private void drawTimeScale(Canvas canvas) {
        mTimeScaleLinePaint.setColor(mTimeScaleBackgroundColor);
        // Fills the ruler band before the ticks are drawn; the default colour 0 leaves it
        // transparent.
        canvas.drawRect(0, 0, getWidth(), getWavePaddingTop(), mTimeScaleLinePaint);

        float baseY = DimenUtils.getTextHeight(mTimeScaleTextPaint) + getPaddingTop();
        float startY = baseY + mTimeScaleLineUpSpace;
        float stopLongLineY = startY + mTimeScaleLongLineLength;
        float stopShortLineY = startY + mTimeScaleShortLineLength;
        // short lines split each interval into equal parts
        float deltaLineX = mLocalWaveData.getScaleIntervalWidth() / (TIME_SCALE_SHORT_LINE_NUMS + 1);
        int interval = mLocalWaveData.getScaleTimeInterval();
        float startPositionX = getWidth() / 2.0f;
        int dataIntervalWidth = mLocalWaveData.getScaleIntervalWidth();
        float currentPositionX = mLocalWaveData.positionToX(mCurrentPosition);
        // Loop bounds give one spare interval on each side: half width 500, current x 1200 and
        // interval width 100 run i from 6 to 18, i.e. tick x from -100 to 1100.
        int dataLen = (int) ((startPositionX + currentPositionX) / dataIntervalWidth) + 2;
        //画竖线和显示时间
        for (int i = (int) ((currentPositionX - startPositionX) / dataIntervalWidth) - 1; i < dataLen; i++) {
            float linePositionX = startPositionX + i * dataIntervalWidth - currentPositionX;
            // Indices below zero lie before the clip start, so their tick is drawn with an empty
            // label; the formatter is also told whether the interval is under 1000.
            canvas.drawText((i >= 0 ? TimeFormatter.formatTime(i * interval, interval < 1000) : ""), linePositionX, baseY, mTimeScaleTextPaint);
            mTimeScaleLinePaint.setColor(mTimeScaleLongLineColor);
            canvas.drawLine(linePositionX, startY, linePositionX, stopLongLineY, mTimeScaleLinePaint);
            mTimeScaleLinePaint.setColor(mTimeScaleShortLineColor);
            for (int s = 1; s <= TIME_SCALE_SHORT_LINE_NUMS; s++) {
                float linePositionX1 = linePositionX + s * deltaLineX;
                canvas.drawLine(linePositionX1, startY, linePositionX1, stopShortLineY, mTimeScaleLinePaint);
            }
        }
    }

    private void drawWave(Canvas canvas) {
        mWavePaint.setColor(mWaveBackgroundColor);
        // Main wave background spans from the ruler band down to the reserved bottom space; the
        // next rectangle fills that bottom space.
        canvas.drawRect(0, getWavePaddingTop(), getWidth(), getHeight() - getWavePaddingBottom(), mWavePaint);
        mWavePaint.setColor(mWaveBackgroundColor2);
        canvas.drawRect(0, getHeight() - getWavePaddingBottom(), getWidth(), getHeight(), mWavePaint);
        float[] samples = mLocalWaveData.getSamples();
        if (samples == null || samples.length == 0) {
            return;
        }
        mWavePaint.setColor(mWaveLineColor);
        float waveHeightOffset = getWavePaddingTop();
        float waveHeightOffset2 = getWavePaddingBottom();
        viewHeight = getHeight() - waveHeightOffset - waveHeightOffset2;
        float viewWidth = getWidth();
        float sampleSpacing = mLocalWaveData.getSampleSpacing();
        float currentPositionX = mLocalWaveData.positionToX(mCurrentPosition);
        // Start and end indices limit the loop to samples within half a view width of the current
        // position; the loop still checks them against the array bounds.
        int start = mLocalWaveData.findSampleIndex(mCurrentPosition, getWidth() / 2, true);
        int end = mLocalWaveData.findSampleIndex(mCurrentPosition, getWidth() / 2, false);
        for (int i = start; i >= 0 && i < samples.length && i < end; i++) {
            // Bar height is the sample times 90% of the area height, e.g. 0.5 × 200 gives 90; a
            // NaN result and anything below 1 become 1, so silent samples draw as a 1 px line.
            float height = Math.max(1.0f, (Float.isNaN(samples[i] * viewHeight * 0.9f)) ? 1.0f : samples[i] * viewHeight * 0.9f);
            Log.e("testlog", "drawWave: " + height);
            // Sample i sits at i × spacing in wave coordinates, shifted so the current position
            // falls on the view's centre.
            float positionX = viewWidth / 2.0f + i * sampleSpacing - currentPositionX;
            canvas.drawLine(positionX, waveHeightOffset + (viewHeight - height) / 2, positionX, waveHeightOffset + (viewHeight + height) / 2, mWavePaint);
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Stops a running fling at once so the new touch takes over from the current position.
        mScroller.abortAnimation();
        isDragWave = true;
        // Returning true from onDown is what makes the detector go on to deliver the scroll and
        // fling events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTimeScale(canvas);
        drawWave(canvas);
        drawTagLine(canvas);
        drawProgressLine(canvas);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (isDragWave) {
            int minPositionX = 0;
            // The fling runs in pixel x, bounded by 0 and the x of the clip's end; computeScroll
            // converts it back to a position.
            int maxPositionX = (int) mLocalWaveData.positionToX(mLocalWaveData.getDuration());

            // Velocity is negated because a finger moving right should move the content toward
            // earlier positions, i.e. lower x.
            int velocityX1 = (int) -velocityX;
            int velocityY1 = 0;
            int startX = (int) mLocalWaveData.positionToX(mCurrentPosition);
            int startY = 0;
            mScroller.fling(startX, startY, velocityX1, velocityY1, minPositionX, maxPositionX, 0, 0);
            // invalidate starts a draw, which in turn calls computeScroll and keeps the fling
            // animating.
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isDragWave) {
            float minPositionX = 0;
            float maxPositionX = mLocalWaveData.positionToX(mLocalWaveData.getDuration());
            // distanceX is the previous finger x minus the current one, so dragging left moves to
            // a later position; the result is clamped to the clip's x range.
            float newX = distanceX + mLocalWaveData.positionToX(mCurrentPosition);
            if (newX < minPositionX) {
                newX = minPositionX;
            }
            if (newX > maxPositionX) {
                newX = maxPositionX;
            }
            mCurrentPosition = mLocalWaveData.xToPosition(newX);
            if (mOnProgressChangedListener != null) {
                mOnProgressChangedListener.onPositionChanged(this, mCurrentPosition);
            }
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        isDragWave = false;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener hears about the touch starting and ending whether or not the detector then
        // consumes the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (mOnProgressChangedListener != null) {
                    mOnProgressChangedListener.isScrolling(true);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOnProgressChangedListener != null) {
                    mOnProgressChangedListener.isScrolling(false);
                }
                break;
        }
        return mGestureDetector.onTouchEvent(event);
    }

    public void resetLevel() {
        mLocalWaveData.resetLevel();
    }

    /**
     * Needs loaded samples, since samples.length is read without a null check.
     */
    public void setAudioSliceData() {
        sliceEntities = new ArrayList<AudioSliceEntity>();
        float[] samples = mLocalWaveData.getSamples();
        int cursize = samples.length;
        float waveHeightOffset = getWavePaddingTop();
        float waveHeightOffset2 = getWavePaddingBottom();
        float viewHeight = getHeight() - waveHeightOffset - waveHeightOffset2;
        float sampleSpacing = mLocalWaveData.getSampleSpacing();
        int x = 0, j = 0;
        // j is 1 while a run of floor-height samples is open; x is refreshed on each such sample,
        // so a louder sample closes the run with the last silent sample's position, e.g. heights
        // 1, 1, 5 give left p0 and right p1; a run still open at the end gets no right edge.
        for (int i = 0; i < cursize; i++) {
            float height = Math.max(1.0f, samples[i] * viewHeight * 0.9f);
            if (height == 1) {
                x = mLocalWaveData.xToPosition(i * sampleSpacing);
                if (j == 0) {
                    AudioSliceEntity audioSliceEntity = new AudioSliceEntity();
                    j++;
                    audioSliceEntity.leftSlicePosition = x;
                    sliceEntities.add(audioSliceEntity);
                }
            } else {
                if (j == 1) {
                    sliceEntities.get(sliceEntities.size() - 1).righrSlicePosition = x;
                    j = 0;
                }
            }
        }


    }

    public void setCurrentPosition(int position) {
        // Clamps into [0, duration]; with duration 5000, an input of 7000 becomes 5000 and -10
        // becomes 0.
        position = ((position >= 0) ? position : 0);
        mCurrentPosition = ((position > mLocalWaveData.getDuration()) ? mLocalWaveData.getDuration() : position);
        int sampleIndex = mLocalWaveData.findSampleIndex(mCurrentPosition, 0, false);

        boolean isSkip = false;
        if (mLocalWaveData.getSamples() != null) {
            // A skip needs skipSlice set, the current sample at the 1 px floor, and more than 1000
            // left before the end; viewHeight comes from the last drawWave.
            isSkip = skipSlice && Math.max(1.0f, viewHeight * mLocalWaveData.getSamples()[sampleIndex] * 0.9f) == 1 && Math.abs(mCurrentPosition - getDuration()) > 1000;
        }

        // Only the listener gets the jumped-to position; mCurrentPosition keeps the clamped value
        // passed in.
        if (isSkip) {
            if (mOnProgressChangedListener != null) {
                float newX = getDistanceX(sampleIndex);
                int newPosition = (int) mLocalWaveData.xToPosition(newX);
                mOnProgressChangedListener.onPositionChanged(this, newPosition);
            }
        }
        postInvalidate();
    }

    public boolean setDataSource(String dataSource) {
        boolean result = mLocalWaveData.setDataSource(dataSource);
        // rate is chosen from the newly loaded duration, so the interval width set just after it
        // matches the new clip.
        rate = mLocalWaveData.getDuration() > 3600000 ? 1.5f : 1;
        mLocalWaveData.setIntervalWidth((int) (mWaveLineWidth * getContext().getResources().getInteger(R.integer.wave_interval_num) * rate));
        postInvalidate();
        return result;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mOnProgressChangedListener = listener;
    }

    public void setSkipSlice(boolean skipSlice) {
        this.skipSlice = skipSlice;
    }

    /**
     * Returns the position that was tagged, or -1 if a tag already exists there.
     */
    public int setTag() {
        if (!mTagList.contains(mCurrentPosition)) {
            mTagList.add(mCurrentPosition);
            postInvalidate();
            return mCurrentPosition;
        }
        return -1;
    }

    public void setTagList(List<Integer> data) {
        // Replaces the whole list; null just clears it.
        mTagList.clear();
        if (data != null) {
            mTagList.addAll(data);
        }
        postInvalidate();

    }

    public void zoomIn() {
        if (canZoomIn()) {
            mScroller.abortAnimation();
            isDragWave = false;
            mLocalWaveData.zoomIn();
            postInvalidate();
        }
    }

    public void zoomOut() {
        // Unlike zoomIn, this always zooms: when zooming out is not possible, resetLevel runs
        // first and zoomOut is still called.
        if (!canZoomOut()) {
            resetLevel();
        }
        mScroller.abortAnimation();
        isDragWave = false;
        mLocalWaveData.zoomOut();
        postInvalidate();
    }

    /**
     * Scans forward from pos for the first sample above the 1 px floor and returns its x, e.g.
     * spacing 2 with samples 10 to 14 silent and 15 loud gives 30; if none is found or the x is 0,
     * it returns the current position's x.
     */
    public float getDistanceX(int pos) {
        float[] samples = mLocalWaveData.getSamples();
        float sampleSpacing = mLocalWaveData.getSampleSpacing();
        float newX = mLocalWaveData.positionToX(mCurrentPosition);
        for (int i = pos; i < samples.length; i++) {
            float newHeight = Math.max(1.0f, viewHeight * samples[i] * 0.9f);
            if (newHeight != 1) {
                newX = i * sampleSpacing;
                newX = newX > 0 ? newX : mLocalWaveData.positionToX(mCurrentPosition);
                break;
            }
        }
        return newX;
    }

    /**
     * onPositionChanged fires on scroll, fling frames and silence skips; isScrolling is true on
     * touch down and false on up or cancel.
     */
    public interface OnProgressChangedListener {
        void onPositionChanged(LocalWaveView localWaveView, int newPosition);

        void isScrolling(boolean isScrolling);
    }

}
