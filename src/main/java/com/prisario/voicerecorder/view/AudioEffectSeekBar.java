/*
 * Draws a horizontal progress bar with two labels: a percentage on the left and an "n/100" label
 * on the right. setRectData stores the progress and rebuilds two rounded rects, then posts a
 * redraw. The background track runs from the left padding to the full width. The foreground rect's
 * right edge is proportional to progress out of 100. onMeasure captures the width and height that
 * setRectData depends on, so call order matters: the first measure replaces any progress set
 * before it with 0.
 */
package com.prisario.voicerecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.audio.voicerecorder.R;
import com.lb.library.DimenUtils;

public class AudioEffectSeekBar extends View {

	private boolean first = true;
	private Paint backgroundPaint, progressPaint,textPaint;
	private Context mContext;
	private RectF bottomRect , topRect ;
	private int width , height ;
	private long mProgress ;
	private float offsetY ;

	public AudioEffectSeekBar(Context context) {
		super(context);
		mContext = context;
		initPaint();
	}

	public AudioEffectSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initPaint();
	}

	public AudioEffectSeekBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initPaint();
	}

	/**
	 * Measures str with textPaint's current size, so the result depends on the size last set;
	 * onDraw switches to seek_text_size2 before calling this for the right label.
	 */
	public int getTextWidth(String str) {
		Rect bounds = new Rect();
		textPaint.getTextBounds(str, 0, str.length(), bounds);
		int width = bounds.width();
		return width;
	}

	public long getmProgress() {
		return mProgress;
	}

	public void initPaint() {
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(mContext.getResources().getColor(R.color.black_0D));

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(mContext.getResources().getColor(R.color.theme_color));

		bottomRect = new RectF();

		topRect = new RectF();

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.seek_text_size1));
		// offsetY does two jobs: half of it is the bar thickness (top at height/2 - offsetY/2,
		// bottom at height/2), and all of it pushes the text baseline below three quarters of the
		// height.
		offsetY = DimenUtils.dp2px(getContext(), getContext().getResources().getInteger(R.integer.seek_offset_y));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRoundRect(bottomRect, 5, 5, backgroundPaint);
		canvas.drawRoundRect(topRect, 5, 5, progressPaint);
		// Colour and size are set again on every draw because the right-hand label leaves
		// textPaint grey and at the second size.
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.seek_text_size1));
		canvas.drawText(mProgress + "%", getPaddingLeft(), height*3/4+offsetY, textPaint);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.seek_text_size2));
		// Right-aligns the label. For example, width 500, text width 40 and right padding 20 give
		// x = 500 - 40 - 10 = 450.
		canvas.drawText(mProgress+"/100", width - getTextWidth(mProgress+"/100") - getPaddingRight()/2, height*3/4+offsetY, textPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		width = getMeasuredWidth();
		height = getMeasuredHeight();

		// The first measure lays the bar out at 0. Later measures rebuild the rects at the
		// current progress.
		if (first) {
			setRectData(0);
			first = false;
		} else {
			setRectData(mProgress);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Progress is read as a percentage of the span from left padding to width, so 100 puts the
	 * foreground's right edge at width. width and height come from the last onMeasure and are 0
	 * before the first one.
	 */
	public void setRectData(long progress) {
		this.mProgress = progress ;

		bottomRect.left = getPaddingLeft() ;
		bottomRect.right = width ;
		bottomRect.top = height/2 - offsetY/2.0F;
		bottomRect.bottom = height/2 ;

		topRect.left = getPaddingLeft() ;
		topRect.top = height/2 - offsetY/2.0F;
		topRect.bottom = height/2 ;
		// (width - padding left) * progress is computed as long. E.g. width 500, padding left 10,
		// progress 40 gives right = 19600/100 + 10 = 206.
		long right = (width - getPaddingLeft()) * progress;
		topRect.right = right/100+getPaddingLeft() ;

		// postInvalidate rather than invalidate, so this may be called from a non-UI thread.
		postInvalidate();
	}



}
