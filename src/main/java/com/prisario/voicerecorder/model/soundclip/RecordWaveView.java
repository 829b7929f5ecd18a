/*
 * Draws a live recording waveform that scrolls leftward under a fixed centre progress line.
 * fillRecordedData feeds audio to a WaveSampler, moves mCurrentPosition to the sampler's duration
 * and requests a redraw; onDraw then paints the time scale, wave bars, tag markers and progress
 * line in that order, so later layers cover earlier ones. Each item is placed at width/2 +
 * indexToX(item) − indexToX(mCurrentPosition), so the current position lands on the centre. Wave
 * points and tags that drift more than four wave-line widths past the left edge are removed from
 * their lists during drawing.
 */
package com.prisario.voicerecorder.model.soundclip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lb.library.DimenUtils;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;

public class RecordWaveView extends View {
	/**
	 * Number of short ticks between two labelled long ticks; three split each window into
	 * quarters.
	 */
	private static final int TIME_SCALE_SHORT_LINE_NUMS = 3;

	private int mTimeScaleBackgroundColor = Color.TRANSPARENT;
	/** 时标语句颜色 */
	private int mTimeScaleTextColor = Color.BLACK;
	/** 时标短线颜色 */
	private int mTimeScaleShortLineColor = mTimeScaleTextColor;
	/** 时标长线颜色 */
	private int mTimeScaleLongLineColor = 0xff666666;
	/** 波形图背景颜色 */
	private int mWaveBackgroundColor = 0xfff2f2f2;
	/** 进度条背景颜色 */
	private int mWaveBackgroundColor2 = Color.TRANSPARENT;
	/** 波形图颜色 */
	private int mWaveLineColor = 0xff9a9a9a;
	/** 进度条颜色 */
	private int mProgressLineColor = 0xffff2827;
	/** 标记颜色 */
	private int mTagLineColor = 0xff007cff;

    /** 时标文字大小 */
	private int mTimeScaleTextSize;
	private int mTimeScaleLineWidth;
	private int mTimeScaleShortLineLength;
	private int mTimeScaleLongLineLength;
	private int mTimeScaleLineUpSpace;
	private int mTimeScaleLineDownSpace;
	private int mWaveLineWidth;
	private int mProgressLineWidth;
	private int mProgressBallRadius;
	private int mProgressDownOverLength;
	private int mTagLineWidth;
	private int mTagTriangleWidth;
	private int mTagTriangleHeight;

	/**
	 * Holds the sampled wave points and converts positions to x offsets; every draw method reads
	 * it.
	 */
	private WaveSampler mLocalWaveData;
	private Paint mTimeScaleLinePaint;
	private Paint mTimeScaleTextPaint;
	private Paint mWavePaint;
	private Paint mProgressPaint;
	private Paint mTagPaint;
	/**
	 * Scroll origin for all drawing; equal to the sampler's duration after each append and the
	 * value setTag records.
	 */
	int mCurrentPosition;
	/**
	 * Tag positions in the same units as mCurrentPosition.
	 */
	private LinkedList<Integer> mTagList = new LinkedList<>();
    /**
     * Reused for every tag triangle and reset before each one.
     */
    private Path mTagTrianglePath = new Path();

    public RecordWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
		// init must run before initPaint and setScale, which read the pixel sizes it sets.
		init(context);
		initPaint();
		mLocalWaveData = new WaveSampler();
		// Two wave-line widths per point index leaves a gap as wide as each bar.
		mLocalWaveData.setScale(mWaveLineWidth * 2);
    }

    private void drawProgressLine(Canvas canvas) {
        float top = mTimeScaleLineUpSpace + DimenUtils.getTextHeight(mTimeScaleTextPaint) + getPaddingTop();
        // The line stops a ball diameter above the bottom padding so the ball, centred one radius
        // lower, fits inside.
        float bottom = getHeight() - mProgressBallRadius * 2 - getPaddingBottom();
        float centerX = getWidth() / 2;
        canvas.drawLine(centerX, top, centerX, bottom, mProgressPaint);
        canvas.drawCircle(centerX, bottom + mProgressBallRadius, mProgressBallRadius, mProgressPaint);
    }

    private void drawTagLine(Canvas canvas) {
		if (mTagList == null || mTagList.isEmpty()) {
			return;
		}
        float originPos = mLocalWaveData.indexToX(mCurrentPosition);
        float top = mTimeScaleLineUpSpace + DimenUtils.getTextHeight(mTimeScaleTextPaint) + getPaddingTop();
        float top2 = top + mTagTriangleHeight;
        float bottom = getHeight() - getWavePaddingBottom();
        for (Iterator<Integer> iterator = mTagList.iterator(); iterator.hasNext();) {
            float x = mLocalWaveData.indexToX(iterator.next()) + getWidth() / 2 - originPos;

            // Off-screen tags are dropped from mTagList so the list does not keep growing with
            // invisible entries.
            if (x < -4 * mWaveLineWidth) {
                iterator.remove();
                continue;
            }

            mTagTrianglePath.reset();
            // Downward triangle: two top corners mTagTriangleWidth apart, tip mTagTriangleHeight
            // below, from which the tag line continues.
            mTagTrianglePath.moveTo(x - mTagTriangleWidth / 2, top);
            mTagTrianglePath.lineTo(x + mTagTriangleWidth / 2, top);
            mTagTrianglePath.lineTo(x, top + mTagTriangleHeight);
            mTagTrianglePath.close();
            canvas.drawPath(mTagTrianglePath, mTagPaint);
            canvas.drawLine(x, top2, x, bottom, mTagPaint);
        }
    }

    /** 绘制时标 */
    private void drawTimeScale(Canvas canvas) {
        // 绘制时标背景
        mTimeScaleLinePaint.setColor(mTimeScaleBackgroundColor);
		// Fills the whole strip above the wave area before any tick is drawn.
		canvas.drawRect(0, 0, getWidth(), getWavePaddingTop(), mTimeScaleLinePaint);

		float textBottom = getPaddingTop() + DimenUtils.getTextHeight(mTimeScaleTextPaint);
		float lineTop = textBottom + mTimeScaleLineUpSpace;
		float timeScaleLongLineBottom = lineTop + mTimeScaleLongLineLength;
		float timeScaleShortLineBottom = lineTop + mTimeScaleShortLineLength;
		// Long ticks are one window width apart, so the three short ticks sit at quarter spacing.
		float timeLineQuarterLength = mLocalWaveData.getWindowWidth() / 4;
        // The label of long tick n is n times this step.
        int TIME_SCALE_STEP = mLocalWaveData.getMaxPoints();

        float widthHalf = getWidth() / 2.0f;
        int timeScaleWidth = mLocalWaveData.getWindowWidth();
		float originPos = mLocalWaveData.indexToX(mCurrentPosition);
        // Example: width 1080, window 200, originPos 1000 gives ticks 1 to 8, one window before
        // the left edge and past the right, so partly visible labels still draw.
        int endPos = (int) ((originPos + widthHalf) / timeScaleWidth) + 2;
        for (int index = (int) ((originPos - widthHalf) / timeScaleWidth) - 1; index < endPos; index++) {
            float startX = (index) * timeScaleWidth + widthHalf - originPos;

            // Ticks left of the recording start (negative index) get an empty label but still draw
            // their lines.
            canvas.drawText(
                    index >= 0 ? TimeFormatter.formatTime(index * TIME_SCALE_STEP, TIME_SCALE_STEP < 1000) : "",
                    startX,
					textBottom,
                    mTimeScaleTextPaint);

            // The paint is shared, so its colour is switched for long and short ticks on every
            // tick.
            mTimeScaleLinePaint.setColor(mTimeScaleLongLineColor);
            canvas.drawLine(startX, lineTop, startX, timeScaleLongLineBottom, mTimeScaleLinePaint);
            mTimeScaleLinePaint.setColor(mTimeScaleShortLineColor);
            for (int i = 1; i <= TIME_SCALE_SHORT_LINE_NUMS; i++) {
                float quarterStartX = startX + i * timeLineQuarterLength; // 四分点的坐标
                canvas.drawLine(quarterStartX, lineTop, quarterStartX, timeScaleShortLineBottom, mTimeScaleLinePaint);
            }
        }
    }

    private void drawWave(Canvas canvas) {

        mWavePaint.setColor(mWaveBackgroundColor);
        // Wave area background, then a second strip below it for the progress ball.
        canvas.drawRect(0, getWavePaddingTop(), getWidth(), getHeight() - getWavePaddingBottom(), mWavePaint);
        mWavePaint.setColor(mWaveBackgroundColor2);
        canvas.drawRect(0, getHeight() - getWavePaddingBottom(), getWidth(), getHeight(), mWavePaint);

        LinkedList<WaveSampler.WavePoint> wavePointList = mLocalWaveData.getPoints();
        if (wavePointList.isEmpty()) {
            return;
        }
        mWavePaint.setColor(mWaveLineColor);
		float top = getWavePaddingTop();
		float bottom = getWavePaddingBottom();
		float waveTop = top;
        float waveHeight = getHeight() - waveTop - bottom;

        float width = getWidth();
        float scale = mLocalWaveData.getScale();
        float originPos = mLocalWaveData.indexToX(mCurrentPosition);
        for (Iterator<WaveSampler.WavePoint> iterator = wavePointList.iterator(); iterator.hasNext();) {
            WaveSampler.WavePoint point = iterator.next();
            float x = width / 2 + point.index * scale - originPos;
            // Points more than four line widths past the left edge are removed from the sampler's
            // list.
            if (x < -4 * mWaveLineWidth) {
                iterator.remove();
                continue;
            }
            // Example: waveHeight 200 and value 0.5 give 90 px, centred from 55 to 145; NaN
            // becomes 1 and anything shorter is raised to 1 px so silence still shows a dot.
            float lineHeight = point.value * waveHeight * 0.9f;
            lineHeight = Float.isNaN(lineHeight) ? 1 : lineHeight;
            lineHeight = Math.max(1, lineHeight);
            float candleLength = (waveHeight - lineHeight) / 2;
            canvas.drawLine(x, waveTop + candleLength, x, waveTop + (lineHeight + waveHeight) / 2, mWavePaint);
        }
    }

    private int getWavePaddingBottom() {
        // Space below the wave: the ball's diameter plus the overhang of the progress line.
        return super.getPaddingBottom() + 2 * mProgressBallRadius + mProgressDownOverLength;
    }

    private int getWavePaddingTop() {
        // The wave area starts below the label text, the gap above the ticks, the long tick and
        // the gap below it.
        return getPaddingTop() + DimenUtils.getTextHeight(mTimeScaleTextPaint) + mTimeScaleLineUpSpace + mTimeScaleLongLineLength + mTimeScaleLineDownSpace;
    }

	public void fillRecordedData(ByteBuffer data, int length) {
		mLocalWaveData.appendAudio(data, length);
		// The position is updated before the redraw so the newest data sits on the centre line.
		mCurrentPosition = mLocalWaveData.getDuration();
		mLocalWaveData.postToMain(new ProgressNotifier(this));

		// postInvalidate can be called from any thread, unlike invalidate.
		postInvalidate();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    private void init(Context context) {
		mTimeScaleTextSize = DimenUtils.sp2px(context, 10);
		mTimeScaleShortLineLength = DimenUtils.dp2px(context, 10);
		mTimeScaleLongLineLength = DimenUtils.dp2px(context, 14);
		mTimeScaleLineWidth = DimenUtils.dp2px(context, 1);
		mTimeScaleLineUpSpace = DimenUtils.dp2px(context, 4);
		mTimeScaleLineDownSpace = 0;
		mWaveLineWidth = DimenUtils.dp2px(context, 1);
		mProgressLineWidth = DimenUtils.dp2px(context, 1.2f);
		mProgressBallRadius = DimenUtils.dp2px(context, 4);
		mProgressDownOverLength = DimenUtils.dp2px(context, 2);
		mTagLineWidth = DimenUtils.dp2px(context, 1);
		mTagTriangleWidth = DimenUtils.dp2px(context, 5);
		mTagTriangleHeight = DimenUtils.dp2px(context, 3);
    }

    private void initPaint() {
		mTimeScaleTextPaint = new Paint();
		mTimeScaleTextPaint.setAntiAlias(true);
		mTimeScaleTextPaint.setTextSize(mTimeScaleTextSize);
		mTimeScaleTextPaint.setColor(mTimeScaleTextColor);
		mTimeScaleTextPaint.setTextAlign(Paint.Align.CENTER);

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

    @Override
    protected void onDraw(Canvas canvas) {
		drawTimeScale(canvas);
		drawWave(canvas);
		drawTagLine(canvas);
        drawProgressLine(canvas);
	}

    OnProgressChangedListener mOnProgressChangedListener;

    public interface OnProgressChangedListener {
        void onProgressChanged(RecordWaveView waveView, int position);
    }

	public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.mOnProgressChangedListener = onProgressChangedListener;
    }

	public void setRecordParams(int sampleRate, int channels) {
		// Clears the sampler for a new sample rate and channel count, then redraws.
		mLocalWaveData.reset(sampleRate, channels);
        postInvalidate();
    }

    public int setTag() {
    	// 同一个时间点不能添加两次
    	if (!mTagList.contains(mCurrentPosition)) {
    		mTagList.add(mCurrentPosition);
    		postInvalidate();
    		return mCurrentPosition;
    	}
    	// Returns −1 when a tag already exists at this position.
    	return -1;
    }
}
