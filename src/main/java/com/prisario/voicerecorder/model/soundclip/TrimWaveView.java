/*
 * Draws a trim editor for one loaded sound: a time ruler across the top, a bar waveform below it,
 * tag markers, a playback line with a ball at its foot, and two clip handles that shade everything
 * outside the chosen range. setDataSource loads the file through a WaveProcessor and sets the
 * range to the whole sample total. Both onSizeChanged and setDataSource give the processor the
 * usable width, which is the view width minus the left and right wave padding. The processor then
 * supplies the samples, the bar width and the index/x conversions that drawing and touch handling
 * share. Touches pass through onTouchEvent to a GestureDetector: onDown picks the left handle, the
 * right handle or the playback position, and onScroll moves that choice and reports each change to
 * the listener.
 */
package com.prisario.voicerecorder.model.soundclip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.lb.library.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class TrimWaveView extends View implements OnGestureListener {
	private Paint mTimeScaleLinePaint;
	private Paint mTimeScaleTextPaint;
	private Paint mWavePaint;
	private Paint mProgressPaint;
	private Paint mTagPaint;
	private Paint mClipPaint;
	private Paint mClipShortPaint;
	private Paint mClipOverlayPaint;
	private int mTimeScaleBackgroundColor = Color.TRANSPARENT;
	private int mTimeScaleTextColor = Color.BLACK;
	/**
	 * Field initializers run in order, so this takes the text colour already assigned above.
	 */
	private int mTimeScaleShortLineColor = mTimeScaleTextColor;
	private int mTimeScaleLongLineColor = 0xFF666666;
	private int mWaveBackgroundColor = 0xFFf2f2f2;
	private int mWaveBackgroundColor2 = Color.TRANSPARENT;
	private int mWaveLineColor = 0xFF9A9A9A;
	private int mUnselWaveLineColor = 0x1A000000;
	private int mProgressLineColor = 0xFFFF2827;
	private int mTagLineColor = 0xFF007CFF;
	private int mClipLineColor = Color.BLACK;
	private int mClipShortLineColor = Color.BLACK;
	private int mClipOverlayColor = 0x1A000000;
	/**
	 * Height of the handle grip lines as a share of the wave area height; drawClip centres them
	 * vertically.
	 */
	private float mmClipShortLineHightFactor = 0.34f;
	private int mTimeScaleTextSize;
	private int mTimeScaleShortLineLength;
	private int mTimeScaleLongLineLength;
	private int mTimeScaleLineWidth;
	private int mTimeScaleLineUpSpace;
	private int mTimeScaleLineDownSpace;
	private int mWavePaddingLeftRight;
	private int mWaveLineWidth;
	private int mProgressLineWidth;
	private int mProgressBallRadius;
	private int mProgressDownOverLength;
	private int mTagLineWidth;
	private int mTagTriangleWidth;
	private int mTagTriangleHeight;
	private int mClipLineWidth;
	private int mClipShortLineWidth;
	private int mClipTouchSensSize;
	private int mClipLineSpace;
	/**
	 * Tag positions in the same index units as the clip positions; setTagList replaces the
	 * contents by copying.
	 */
	private List<Integer> mTagList = new ArrayList<Integer>();
	private Path mTagTrianglePath = new Path();
	/**
	 * Measured once in initPaint at the first text size; ruler labels, clip labels and the
	 * progress line top all use it.
	 */
	private int offsetY; //绘制时间刻度文字时，y的偏移量
	/**
	 * Three short ticks split each labelled interval into quarters, since drawTimeScale spaces
	 * them at a quarter of the interval.
	 */
	private static final int TIME_SCALE_SHORT_LINE_NUMS = 3;
	private WaveProcessor mTrimWaveData;
	private GestureDetector mGestureDetector;
	/**
	 * Stays null until setDataSource gets a file back from the processor.
	 */
	private SoundFile cheapSoundFile;
	/**
	 * Playback, left-clip and right-clip positions, all in the processor's index units; on-screen
	 * x is the processor's x plus the left wave padding.
	 */
	private int mCurrentPosition;
	private int mLeftClipPosition;
	private int mRightClipPosition;
	/**
	 * onDown sets at most one of these three flags, and onScroll moves whichever one is set.
	 */
	private boolean isDragClipLeft;
	private boolean isDragClipRight;
	private boolean isUpdateCurrentPosition;
	/**
	 * One-shot flag: scrollToEndLine sets it, and the next onDraw draws the end line and then
	 * clears it.
	 */
	private boolean scrollEnd;
	private Paint textPaint;
	/**
	 * Multiplier for the bar width; setDataSource sets it to 1.5 when the sample total exceeds
	 * 3,600,000, otherwise to 1.0.
	 */
	private float rate = 1.0f;
	private TrimWaveViewTouchListener mTrimWaveViewTouchListener;

	/**
	 * Callbacks come from touch handling and also from drawProgressLine during onDraw.
	 */
	public interface TrimWaveViewTouchListener {

		void isScrolling(boolean isScrolling);

		void leftTouch(int leftPosition);

		void rightTouch(int rightPosition);

		void middleTouch(int currentPosition);

		void playRange();
	}

	/**
	 * Order matters: init converts the sizes that initPaint and the bar width below depend on.
	 */
	public TrimWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		initPaint();
		mGestureDetector = new GestureDetector(context, this);
		mTrimWaveData = new WaveProcessor();
		// Bar width is the wave line width times the wave_interval_num resource times rate, which
		// is still 1.0 at this point.
		mTrimWaveData.setWidth((int) (mWaveLineWidth * getContext().getResources().getInteger(R.integer.wave_interval_num) * rate));
	}

	/**
	 * Converts the fixed dp and sp sizes to pixels once, for the current screen density.
	 */
	private void init(Context context) {
		mTimeScaleTextSize = DimenUtils.spToPx(context, 10f);
		mTimeScaleShortLineLength = DimenUtils.dpToPx(context, 10f);
		mTimeScaleLongLineLength = DimenUtils.dpToPx(context, 14f);
		mTimeScaleLineWidth = DimenUtils.dpToPx(context, 1f);
		mTimeScaleLineUpSpace = DimenUtils.dpToPx(context, 4f);
		// No gap below the long ticks, but it is still counted in getWavePaddingTop.
		mTimeScaleLineDownSpace = 0;
		mWaveLineWidth = DimenUtils.dpToPx(context, 1f);
		mProgressLineWidth = DimenUtils.dpToPx(context, 1.2f);
		mProgressBallRadius = DimenUtils.dpToPx(context, 4f);
		mProgressDownOverLength = DimenUtils.dpToPx(context, 2f);
		mTagLineWidth = DimenUtils.dpToPx(context, 1f);
		mTagTriangleWidth = DimenUtils.dpToPx(context, 5f);
		mTagTriangleHeight = DimenUtils.dpToPx(context, 3f);
		mClipLineWidth = DimenUtils.dpToPx(context, 1f);
		mClipShortLineWidth = DimenUtils.dpToPx(context, 4f);
		mClipLineSpace = DimenUtils.dpToPx(context, 7f);
		// Half-width of the touch zone around a clip handle, used by onDown.
		mClipTouchSensSize = DimenUtils.dpToPx(context, 25f);
		// Used for both sides, so the waveform's x of 0 sits this far in from the view's left
		// edge.
		mWavePaddingLeftRight = DimenUtils.dpToPx(context, 27f);
	}

	private void initPaint() {
		mTimeScaleTextPaint = new Paint();
		mTimeScaleTextPaint.setAntiAlias(true);
		mTimeScaleTextPaint.setTextSize(mTimeScaleTextSize);
		mTimeScaleTextPaint.setColor(mTimeScaleTextColor);
		mTimeScaleTextPaint.setTextAlign(Align.CENTER);
		// offsetY is not recomputed when drawTimeScale later changes this paint's text size.
		offsetY = DimenUtils.getTextHeight(mTimeScaleTextPaint);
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
		mClipPaint = new Paint();
		mClipPaint.setColor(mClipLineColor);
		mClipPaint.setAntiAlias(true);
		mClipPaint.setStrokeWidth(mClipLineWidth);
		mClipShortPaint = new Paint();
		mClipShortPaint.setColor(mClipShortLineColor);
		mClipShortPaint.setAntiAlias(true);
		mClipShortPaint.setStrokeWidth(mClipShortLineWidth);
		mClipShortPaint.setStrokeCap(Paint.Cap.ROUND);
		mClipOverlayPaint = new Paint();
		mClipOverlayPaint.setColor(mClipOverlayColor);
		mClipOverlayPaint.setAntiAlias(true);
		textPaint = new Paint();
		// Paint for the clip labels; drawClip switches its colour between the theme colour and
		// black.
		textPaint.setColor(getContext().getResources().getColor(R.color.theme_color));
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(mTimeScaleTextSize);
		textPaint.setTextAlign(Align.CENTER);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Kept so setDataSource can resend the usable width when a file loads after layout.
		width = w;
		mTrimWaveData.onSizeChanged(w - getWavePaddingLeft() - getWavePaddingRight());
	}

	private int width;

	/**
	 * Layers are drawn in order, so the clip shading and handles land on top of the wave and
	 * progress line.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		//绘制时间刻度
		drawTimeScale(canvas);
		//绘制波形
		drawWave(canvas);
		//绘制标签线
		drawTagLine(canvas);
		// The end line replaces the progress line for one frame only; after that the progress line
		// is drawn as usual.
		if (scrollEnd) {
			//绘制结束线
			drawProgressEndLine(canvas);
			scrollEnd = false;
		} else {
			//绘制进度线
			drawProgressLine(canvas);
		}
		//画Clip
		drawClip(canvas);
	}

	/**
	 * 绘制时间刻度
	 *
	 * @param canvas
	 */
	private void drawTimeScale(Canvas canvas) {
		// The ruler strip is filled using the line paint with the background colour, which is
		// transparent by default.
		mTimeScaleLinePaint.setColor(mTimeScaleBackgroundColor);
		canvas.drawRect(0, 0, getWidth(), getWavePaddingTop(), mTimeScaleLinePaint);
		int count = mTrimWaveData.getBarCount();
		// Ruler text is 8sp below 1000 bars and 10sp otherwise; drawClip reads the same size for
		// its labels.
		mTimeScaleTextSize = DimenUtils.spToPx(getContext(), count < 1000 ? 8f : 10f);
		mTimeScaleTextPaint.setTextSize(mTimeScaleTextSize);

		//输入基准线坐标值
		float baseLine = offsetY + getPaddingTop();
		// Ticks start below the label baseline by the up space; long ticks drop the long length
		// and short ticks drop the short length.
		float uplineStartY = baseLine + mTimeScaleLineUpSpace;
		float uplineEndY = uplineStartY + mTimeScaleLongLineLength;
		float downlineEndY = uplineStartY + mTimeScaleShortLineLength;
		int offsetX = getWavePaddingLeft();
		// Labelled ticks are one total-width interval apart.
		int intervalSamples = mTrimWaveData.getTotalWidth();
		// Example: padding 81 and interval 100 give -81/100 = 0, so startIndex is -1 and the first
		// tick sits at x = -19, off screen. A width of 1080 gives endIndex 999/100 + 2 = 11.
		int startIndex = -offsetX / intervalSamples - 1;
		int endIndex = (getWidth() - getWavePaddingRight()) / intervalSamples + 2;
		// A quarter interval, so the three short ticks fall at 1/4, 2/4 and 3/4 of the way to the
		// next long tick.
		float gap = mTrimWaveData.getTotalWidth() / 4;
		float startX = mTrimWaveData.getWidth();
		float endX = 0;
		if (mTrimWaveData.getSmoothedSamples() != null) {
			// endX is bar width times sample count plus padding, just past the last bar; it stays
			// 0 when there are no samples.
			endX = startX * mTrimWaveData.getSmoothedSamples().length + offsetX;
		}
		for (int i = startIndex; i < endIndex; ++i) {
			float x = i * intervalSamples + offsetX;
			String text = "";
			// Negative indices keep an empty label, but their ticks are still drawn.
			if (i >= 0) {
				// Tick i is labelled with i times the bar count; the flag is true below 1000 bars,
				// and the last argument is the number of ticks.
				text = TimeFormatter.formatTime(i * count, count < 1000, endIndex - startIndex);
			}
			// Only ticks within the wave get a label, so maxTimeDuration ends up holding the label
			// of the last such tick; drawClip compares against it.
			if (endX != 0 && x <= endX) {
				canvas.drawText(text, x, baseLine, mTimeScaleTextPaint);
				maxTimeDuration = text;
			}
			// Ticks are drawn across the whole strip, even past the end of the wave.
			mTimeScaleLinePaint.setColor(mTimeScaleLongLineColor);
			canvas.drawLine(x, uplineStartY, x, uplineEndY, mTimeScaleLinePaint);
			mTimeScaleLinePaint.setColor(mTimeScaleShortLineColor);
			for (int j = 1; j <= TIME_SCALE_SHORT_LINE_NUMS; j++) {
				float tempLineStartX = x + j * gap;
				canvas.drawLine(tempLineStartX, uplineStartY, tempLineStartX, downlineEndY, mTimeScaleLinePaint);
			}
		}

	}

	/**
	 * 绘制波形
	 *
	 * @param canvas
	 */
	private void drawWave(Canvas canvas) {
		// Fills the wave area, then fills the strip beneath it (the ball zone) with the second
		// background colour.
		mWavePaint.setColor(mWaveBackgroundColor);
		canvas.drawRect(0, getWavePaddingTop(), getWidth(), getHeight() - getWavePaddingBottom(), mWavePaint);
		mWavePaint.setColor(mWaveBackgroundColor2);
		canvas.drawRect(0, getHeight() - getWavePaddingBottom(), getWidth(), getHeight(), mWavePaint);
		float[] waveArray = mTrimWaveData.getSmoothedSamples();
		// With no samples, only the backgrounds are drawn.
		if (waveArray == null || waveArray.length == 0) {
			return;
		}
		mWavePaint.setColor(mWaveLineColor);
		float nearTop = this.getWavePaddingTop();
		float nearBottom = this.getWavePaddingBottom();
		float viewHeight = getHeight() - nearTop - nearBottom;
		float startX = mTrimWaveData.getWidth();
		float offsetX = getWavePaddingLeft();
		float endX = 0;
		if (mTrimWaveData.getSmoothedSamples() != null) {
			endX = startX * mTrimWaveData.getSmoothedSamples().length + offsetX;
		}
		for (int i = 0; i < waveArray.length; i++) {
			float percent = waveArray[i];
			float rectHeight = 0;
			// A NaN height falls back to a 1px bar.
			if (Float.isNaN(percent * viewHeight * 0.9f)) {
				rectHeight = 1;
			} else {
				// Bars use 90% of the area height and are at least 1px. Example: sample 0.5 in a
				// 200px area gives 90px, and the top sits 55px below nearTop.
				rectHeight = Math.max(1, percent * viewHeight * 0.9f);
			}
			// Bar i sits at i times the bar width plus the left padding.
			float x = i * startX + offsetX;
			float upRectTop = nearTop + (viewHeight - rectHeight) / 2;
			float upRectBottom = nearTop + (viewHeight + rectHeight) / 2;
			if (x <= endX) {
				// Bars strictly between the two handles get the wave colour; the rest, including a
				// bar exactly on a handle, get the faded colour.
				mWavePaint.setColor(x > mTrimWaveData.indexToX(mLeftClipPosition) + getWavePaddingLeft() && x < mTrimWaveData.indexToX(mRightClipPosition) + getWavePaddingLeft() ? mWaveLineColor : mUnselWaveLineColor);
				canvas.drawLine(x, upRectTop, x, upRectBottom, mWavePaint);
			}
		}
	}

	/**
	 * 绘制进度线
	 *
	 * @param canvas
	 */
	private void drawProgressLine(Canvas canvas) {
		// The playhead is clamped into the clip range. Clamping also rewrites mCurrentPosition and
		// calls middleTouch from within onDraw.
		float backPosition = mTrimWaveData.indexToX(mCurrentPosition) + getWavePaddingLeft();
		if (backPosition < mTrimWaveData.indexToX(mLeftClipPosition) + getWavePaddingLeft()) {
			backPosition = mTrimWaveData.indexToX(mLeftClipPosition) + getWavePaddingLeft();
			mCurrentPosition = mLeftClipPosition;
			if (mTrimWaveViewTouchListener != null) {
				mTrimWaveViewTouchListener.middleTouch(mCurrentPosition);
			}
		}
		if (backPosition > mTrimWaveData.indexToX(mRightClipPosition) + getWavePaddingLeft()) {
			backPosition = mTrimWaveData.indexToX(mRightClipPosition) + getWavePaddingLeft();
			mCurrentPosition = mRightClipPosition;
			if (mTrimWaveViewTouchListener != null) {
				mTrimWaveViewTouchListener.middleTouch(mCurrentPosition);
			}
		}
		float startX = backPosition;
		// The line starts level with the tick tops and stops one ball diameter above the bottom
		// padding, so the ball sits just above that padding.
		float startY = mTimeScaleLineUpSpace + offsetY + getPaddingTop();
		float endX = startX;
		float endY = getHeight() - (2 * mProgressBallRadius) - getPaddingBottom();
		canvas.drawLine(startX, startY, endX, endY, mProgressPaint);
		canvas.drawCircle(startX, endY + mProgressBallRadius, mProgressBallRadius, mProgressPaint);
	}

	/**
	 * 绘制结束线
	 *
	 * @param canvas
	 */
	private void drawProgressEndLine(Canvas canvas) {
		// The end line sits at the sample total, regardless of the current position and the clip
		// range.
		float endPosition = mTrimWaveData.indexToX(getDuration()) + getWavePaddingLeft();
		float startX = endPosition;
		float startY = mTimeScaleLineUpSpace + offsetY + getPaddingTop();
		float endX = startX;
		float endY = getHeight() - (2 * mProgressBallRadius) - getPaddingBottom();

		canvas.drawLine(startX, startY, endX, endY, mProgressPaint);
		canvas.drawCircle(startX, endY + mProgressBallRadius, mProgressBallRadius, mProgressPaint);
	}

	/**
	 * 绘制标签线
	 *
	 * @param canvas
	 */
	private void drawTagLine(Canvas canvas) {
		if (mTagList == null || mTagList.isEmpty()) {
			return;
		}

		if (mTrimWaveData.getSmoothedSamples() == null) {
			return;
		}

		// The triangle tops line up with the ruler tick tops, using the text height measured at
		// the current size.
		float timeScaleHeight = DimenUtils.getTextHeight(mTimeScaleTextPaint);
		float startX = 0;
		float startY = mTimeScaleLineUpSpace + timeScaleHeight + getPaddingTop();
		float lineStartY = startY + mTagTriangleHeight;
		float stopY = getHeight() - getWavePaddingBottom();

		// Each tag draws a downward triangle whose tip meets a line running to the bottom of the
		// wave area.
		for (int i : mTagList) {
			startX = mTrimWaveData.indexToX(i) + getWavePaddingLeft();
			mTagTrianglePath.reset();
			// The halves use integer division, so an odd triangle width loses one pixel.
			mTagTrianglePath.moveTo(startX - mTagTriangleWidth / 2, startY);
			mTagTrianglePath.lineTo(startX + mTagTriangleWidth / 2, startY);
			mTagTrianglePath.lineTo(startX, startY + mTagTriangleHeight);
			mTagTrianglePath.close();
			canvas.drawPath(mTagTrianglePath, mTagPaint);

			canvas.drawLine(startX, lineStartY, startX, stopY, mTagPaint);
		}
	}

	private void drawClip(Canvas canvas) {
		// Clip labels follow the ruler's current text size, 8sp or 10sp.
		textPaint.setTextSize(mTimeScaleTextSize);
		float baseLine = offsetY + getPaddingTop();
		float[] waveArray = mTrimWaveData.getSmoothedSamples();
		if (waveArray == null || waveArray.length == 0) {
			return;
		}
		float upLineStartY = this.getWavePaddingTop();
		float downLineStopY = getHeight() - this.getWavePaddingBottom();

		// 裁剪标准线（文本）
		float leftStartX = mTrimWaveData.indexToX(mLeftClipPosition) + getWavePaddingLeft();
		final int count = mTrimWaveData.getBarCount();

		if (isDragClipLeft) {
			textPaint.setColor(getContext().getResources().getColor(R.color.theme_color));
		} else {
			textPaint.setColor(Color.BLACK);
		}
		// Below 1000 bars, TimeFormatter is used. Otherwise positions of 3,600,000 or more go to
		// RecordUtils.formatDuration and smaller ones to RecordUtils.formatShortDuration.
		String textBarView = count < 1000 ? TimeFormatter.formatTime(mLeftClipPosition, true, 1) : mLeftClipPosition >= 1000 * 60 * 60 ? RecordUtils.formatDuration(mLeftClipPosition) : RecordUtils.formatShortDuration(mLeftClipPosition);
		canvas.drawText(textBarView, leftStartX, baseLine, textPaint);

		canvas.drawLine(leftStartX, upLineStartY, leftStartX, downLineStopY, mClipPaint);
		// Shades the wave area from the view's left edge up to the left handle.
		canvas.drawRect(0, getWavePaddingTop(), leftStartX, getHeight() - getWavePaddingBottom(), mClipOverlayPaint);
		float rightStartX = mTrimWaveData.indexToX(mRightClipPosition) + getWavePaddingLeft();

		// x of the last ruler tick that is still within the wave; see getRightMaxLine.
		float maxRightStartX = getRightMaxLine();

		String rightText = count < 1000 ? TimeFormatter.formatTime(mRightClipPosition, true, 1) : mRightClipPosition >= 1000 * 60 * 60 ? RecordUtils.formatDuration(mRightClipPosition) : RecordUtils
				.formatShortDuration(mRightClipPosition);

		// If the right label matches the last ruler label and the handle lies past that tick, the
		// handle and its label snap back onto the tick.
		boolean isEqualsMax = rightText.equals(maxTimeDuration);
		if (rightStartX > maxRightStartX && isEqualsMax) {
			rightStartX = maxRightStartX;
		}

		if (isDragClipRight) {
			textPaint.setColor(getContext().getResources().getColor(R.color.theme_color));
		} else {
			textPaint.setColor(Color.BLACK);
		}

		canvas.drawText(rightText, rightStartX, baseLine, textPaint);
		canvas.drawLine(rightStartX, upLineStartY, rightStartX, downLineStopY, mClipPaint);
		// Shades from the right handle to the view's right edge.
		canvas.drawRect(rightStartX, getWavePaddingTop(), getWidth(), getHeight() - getWavePaddingBottom(), mClipOverlayPaint);

		// 裁剪小滑块
		float yShortLineLen = getHeight() - getWavePaddingTop() - getWavePaddingBottom();
		float yShortLineLen2 = mmClipShortLineHightFactor * yShortLineLen;
		float yShortLineStartY = getWavePaddingTop() + (yShortLineLen - yShortLineLen2) / 2;
		float yShortLineEndY = yShortLineStartY + yShortLineLen2;
		// Each grip sits outside its handle by the line space minus 3dp, which is 4dp with the
		// sizes set in init.
		float xLeftShortLeft = mTrimWaveData.indexToX(mLeftClipPosition) + getWavePaddingLeft() - mClipLineSpace + DimenUtils.dpToPx(getContext(), 3f);
		canvas.drawLine(xLeftShortLeft, yShortLineStartY, xLeftShortLeft, yShortLineEndY, mClipShortPaint);
		float xRightShortLeft;
		// A snapped right handle takes its grip with it.
		if (isEqualsMax) {
			xRightShortLeft = rightStartX + mClipLineSpace - DimenUtils.dpToPx(getContext(), 3f);
		} else {
			xRightShortLeft = mTrimWaveData.indexToX(mRightClipPosition) + getWavePaddingLeft() + mClipLineSpace - DimenUtils.dpToPx(getContext(), 3f);
		}
		canvas.drawLine(xRightShortLeft, yShortLineStartY, xRightShortLeft, yShortLineEndY, mClipShortPaint);
	}

	/**
	 * Wave top is the top padding, text height, up space, long tick length and down space, so the
	 * ruler stacks above the wave.
	 */
	private int getWavePaddingTop() {
		return getPaddingTop() + DimenUtils.getTextHeight(mTimeScaleTextPaint) + mTimeScaleLineUpSpace + mTimeScaleLongLineLength + mTimeScaleLineDownSpace;
	}

	private int getWavePaddingBottom() {
		// Reserves the ball diameter plus the overhang below the wave.
		return super.getPaddingBottom() + 2 * mProgressBallRadius + mProgressDownOverLength;
	}

	private int getWavePaddingLeft() {
		return mWavePaddingLeftRight;
	}

	private int getWavePaddingRight() {
		return mWavePaddingLeftRight;
	}

	/**
	 * Example with a 75px zone (75/4 = 18), left handle at 200 and right at 600: the left zone is
	 * 125 to 218, the right zone 582 to 675, and the middle 218 to 582. A touch in the middle
	 * jumps the playhead there.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		isDragClipLeft = false;
		isDragClipRight = false;
		isUpdateCurrentPosition = false;
		float x = e.getX();
		float leftStartX = mTrimWaveData.indexToX(mLeftClipPosition) + getWavePaddingLeft();
		float rightStartX = mTrimWaveData.indexToX(mRightClipPosition) + getWavePaddingLeft();
		// The left handle is checked first, so it wins when the two zones overlap.
		if (x > (leftStartX - mClipTouchSensSize) && x < (leftStartX + mClipTouchSensSize / 4)) {
			isDragClipLeft = true;
		} else if (x > (rightStartX - mClipTouchSensSize / 4) && x < (rightStartX + mClipTouchSensSize)) {
			isDragClipRight = true;
		} else if (x > (leftStartX + mClipTouchSensSize / 4) && x < (rightStartX - mClipTouchSensSize / 4)) {
			isUpdateCurrentPosition = true;
			mCurrentPosition = mTrimWaveData.xToIndex(x - getWavePaddingLeft());
			if (mTrimWaveViewTouchListener != null) {
				mTrimWaveViewTouchListener.middleTouch(mCurrentPosition);
			}
			invalidate();
		}
		// Returns true on every down so the detector keeps tracking and goes on to deliver
		// onScroll.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap ends the gesture, so all three flags are cleared.
		isDragClipLeft = false;
		isDragClipRight = false;
		isUpdateCurrentPosition = false;
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (isDragClipLeft) {
			float rightX = mTrimWaveData.indexToX(mRightClipPosition);
			float leftX = mTrimWaveData.indexToX(mLeftClipPosition) - distanceX;
			// The left handle is kept between x = 0 and the right handle.
			if (leftX < 0) {
				leftX = 0;
			}
			leftX = leftX > rightX ? rightX : leftX;
			mLeftClipPosition = mTrimWaveData.xToIndex(leftX);

			if (mTrimWaveViewTouchListener != null) {
				mTrimWaveViewTouchListener.leftTouch(mLeftClipPosition);
			}
			invalidate();
			return true;
		} else if (isDragClipRight) {
			float leftX = mTrimWaveData.indexToX(mLeftClipPosition);
			// The right handle is kept between the left handle and the x of the sample total.
			float rightX = mTrimWaveData.indexToX(mTrimWaveData.getSampleTotal());
			float rightX2 = mTrimWaveData.indexToX(mRightClipPosition) - distanceX;
			rightX2 = rightX2 < leftX ? leftX : rightX2;
			rightX2 = rightX2 > rightX ? rightX : rightX2;
			mRightClipPosition = mTrimWaveData.xToIndex(rightX2);

			if (mTrimWaveViewTouchListener != null) {
				mTrimWaveViewTouchListener.rightTouch(mRightClipPosition);
			}
			invalidate();
			return true;
		} else if (isUpdateCurrentPosition) {
			// The playhead is kept between the two handles.
			float leftX = mTrimWaveData.indexToX(mLeftClipPosition);
			float rightX = mTrimWaveData.indexToX(mRightClipPosition);

			float currentPosition = mTrimWaveData.indexToX(mCurrentPosition) - distanceX;
			currentPosition = currentPosition < leftX ? leftX : currentPosition;
			currentPosition = currentPosition > rightX ? rightX : currentPosition;
			mCurrentPosition = mTrimWaveData.xToIndex(currentPosition);
			if (mTrimWaveViewTouchListener != null) {
				mTrimWaveViewTouchListener.middleTouch(mCurrentPosition);
			}
			invalidate();
			return true;
		}
		// Returns false when onDown picked no target, so the scroll is not consumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public SoundFile getSoundFile() {
		return cheapSoundFile;
	}

	/**
	 * Rounds half up by adding 0.5 before truncating. Example: 2 s at 44100 with 1152 samples per
	 * frame gives 76.56 + 0.5, which becomes 77. Both fields are only set by setDataSource.
	 */
	public int secondsToFrames(double seconds) {
		return (int) (1.0 * seconds * mSampleRate / mSamplesPerFrame + 0.5);
	}

	/**
	 * Reported in the same index units as every position in this view.
	 */
	public int getDuration() {
		return mTrimWaveData.getSampleTotal();
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	/**
	 * Clamps to 0 through the total. A value below the left handle becomes left + 1; a value past
	 * the right handle is stored as-is, then playRange fires and onDraw clamps it to the right
	 * handle.
	 */
	public void setCurrentPosition(final int position) {
		int targetPosition = position;
		if (targetPosition < 0) {
			targetPosition = 0;
		}
		if (targetPosition > mTrimWaveData.getSampleTotal()) {
			targetPosition = mTrimWaveData.getSampleTotal();
		}
		if (targetPosition < mLeftClipPosition) {
			mCurrentPosition = mLeftClipPosition + 1;
		} else {
			mCurrentPosition = targetPosition;
		}

		if (mCurrentPosition > mRightClipPosition) {
			if (mTrimWaveViewTouchListener != null) {
				mTrimWaveViewTouchListener.playRange();
			}
		}
		// postInvalidate lets this be called off the UI thread, for example from a playback
		// updater.
		postInvalidate();
	}

	private int mSampleRate;
	private int mSamplesPerFrame;
	private String maxTimeDuration;

	/**
	 * If loading returns null, the clip positions and sample rate stay as they were, but the
	 * playhead still resets to 0.
	 */
	public void setDataSource(String path) {
		cheapSoundFile = mTrimWaveData.load(path);
		if (cheapSoundFile != null) {
			mLeftClipPosition = 0;
			mRightClipPosition = mTrimWaveData.getSampleTotal();
			mSampleRate = cheapSoundFile.getSampleRate();
			mSamplesPerFrame = cheapSoundFile.getSamplesPerFrame();
		}
		mCurrentPosition = 0;
		// Bar width is recomputed with the new rate, then the stored width is resent; before the
		// first layout that width is 0.
		rate = mTrimWaveData.getSampleTotal() > 1000 * 60 * 60 ? 1.5f : 1.0f;
		mTrimWaveData.setWidth((int) (mWaveLineWidth * getContext().getResources().getInteger(R.integer.wave_interval_num) * rate));
		mTrimWaveData.onSizeChanged(width - getWavePaddingLeft() - getWavePaddingRight());
		postInvalidate();
	}

	/**
	 * The list is copied, so later changes to the caller's list do not reach the view; null just
	 * clears it.
	 */
	public void setTagList(List<Integer> tagList) {
		mTagList.clear();
		if (tagList != null) {
			mTagList.addAll(tagList);
		}
		postInvalidate();
	}

	/**
	 * Both handles return to the full range, and each change is reported to the listener.
	 */
	public void resetTheClipArea() {
		mLeftClipPosition = mTrimWaveData.xToIndex(0f);
		if (mTrimWaveViewTouchListener != null) {
			mTrimWaveViewTouchListener.leftTouch(mLeftClipPosition);
		}
		mRightClipPosition = mTrimWaveData.getSampleTotal();
		if (mTrimWaveViewTouchListener != null) {
			mTrimWaveViewTouchListener.rightTouch(mRightClipPosition);
		}
		invalidate();
	}

	public void setmTrimWaveViewTouchListener(TrimWaveViewTouchListener trimWaveViewTouchListener) {
		this.mTrimWaveViewTouchListener = trimWaveViewTouchListener;
	}

	/**
	 * UP and CANCEL clear only the handle flags and report that scrolling has stopped. MOVE
	 * reports scrolling only when the finger is more than 20px inside both handles. Every event
	 * still goes to the detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isDragClipRight = false;
				isDragClipLeft = false;
				invalidate();
				if (mTrimWaveViewTouchListener != null) {
					mTrimWaveViewTouchListener.isScrolling(false);
				}
				break;
			case MotionEvent.ACTION_MOVE:

				float x = event.getX();
				float leftStartX = mTrimWaveData.indexToX(mLeftClipPosition) + getWavePaddingLeft();
				float rightStartX = mTrimWaveData.indexToX(mRightClipPosition) + getWavePaddingLeft();
				if ((x - 20) > leftStartX && (x + 20) < rightStartX) {
					if (mTrimWaveViewTouchListener != null) {
						mTrimWaveViewTouchListener.isScrolling(true);
					}
				}
				break;
		}
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * The end line is shown on the next frame only; see scrollEnd in onDraw.
	 */
	public void scrollToEndLine() {
		scrollEnd = true;
		invalidate();
	}

	/**
	 * Walks the same ticks as drawTimeScale and returns the last one at or before the wave end. It
	 * returns 0 with no samples, and also returns 0 if every tick lies within the wave.
	 */
	public float getRightMaxLine() {
		int offsetX = getWavePaddingLeft();
		int intervalSamples = mTrimWaveData.getTotalWidth();
		int startIndex = -offsetX / intervalSamples - 1;
		int endIndex = (getWidth() - getWavePaddingRight()) / intervalSamples + 2;
		float startX = mTrimWaveData.getWidth();
		float endX = 0;
		if (mTrimWaveData.getSmoothedSamples() != null) {
			endX = startX * mTrimWaveData.getSmoothedSamples().length + offsetX;
		}
		float x = 0;

		// returns the last scale position that still lies within the wave
		for (int i = startIndex; i < endIndex; ++i) {
			float tempX = i * intervalSamples + offsetX;
			if (endX != 0 && tempX <= endX) {
				x = tempX;
			} else {
				return x;
			}
		}
		return 0;
	}

	/**
	 * Measured with textPaint at whatever text size it currently has.
	 */
	public int getTextWidth(String text) {
		Rect rect = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), rect);
		return rect.width();
	}

}
