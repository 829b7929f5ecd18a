/*
 * Draws a horizontal slider for a numeric range: a grey track, a filled part up to a round thumb,
 * and start and end labels under the track. setStatrAndEndValue sets the range, and onMeasure
 * turns it into a pixel-per-unit rate, so the range must be set before layout for positions to
 * map. A progress value is placed with setRectData, and touches move the thumb through
 * setRectWidth, which reads the value back with getCurrentValue and reports it to the listener.
 */
package com.prisario.voicerecorder.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.audio.voicerecorder.R;
import com.lb.library.DimenUtils;
import com.lb.library.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EffectSeekBar extends View {
    // 背景帧颜色
    private Paint backgroundPaint;
    // 进度块圆点画笔
    private Paint circlePaint;
    // 进度块画笔
    private Paint progressPaint;
    // 进度文字画笔
    private Paint textPaint;
    // 进度条高度
    private float seekHight;
    // 进度块默认半径
    private float normalRadius;
    // 进度块半径
    private float radius;
    // 进度条宽度初始位置
    private float leftWidth;
    // 进度条宽度尾部位置
    private float rightWidth;
    // 进度条宽度实际位置，根据手指滑动变化（带有响应偏移）
    private float currentWidth;
    // 设置实际进度块位置
    private float leftWidthOffset;
    // 进度条最大宽度
    private float maxWidth;
    // 背景进度条的充填矩形
    private RectF bottomRect;
    // 渲染进度条的进度条
    private RectF topRect;
    // 进度条左侧偏移量
    private float widthOffset;
    /**
     * Measured size, refreshed in both onMeasure and onSizeChanged.
     */
    private int width;
    private int height;
    private float paddingRight;
    // 每单位数值对应的像素宽度
    private float rate;
    /**
     * Last progress passed to setRectData, in value units counted from the left end and capped at
     * totalProgress.
     */
    private float mProgress;
    /**
     * Height of "500" in textPaint, used only to place the labels below the track.
     */
    private int textHeight;
    private Context mContext;
    private float startValue = 0.0f;
    private float endValue;
    private int lightColor;
    private boolean touchEnable = true;
    /**
     * Width of the range, endValue - startValue, used as the upper cap for progress.
     */
    private float totalProgress;
    private float currentValue;

    private EffectSeekListener effectSeekListener;

    DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));

    public EffectSeekBar(Context context) {
        super(context);
        mContext = context;
        initPaint();

    }

    public EffectSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();

    }

    public EffectSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();

    }

    /**
     * The hit area widens the track by 10 dp on each side and by two track heights above and
     * below, so a thin track is still easy to grab.
     */
    public boolean cantainXY(float x, float y) {
        if (x >= (bottomRect.left - DimenUtils.dpToPx(getContext(), 10)) && x <= bottomRect.right + DimenUtils.dpToPx(getContext(), 10)
        ) {
            if (y >= (bottomRect.top - seekHight * 2) && y <= (bottomRect.bottom + seekHight * 2)) {
                return true;
            }
        }
        return false;
    }

    public float getCurrentValue() {
        if (rate == 0) {
            return 0;
        }
        // Pixels become a value through rate. For example, with maxWidth 300 and a range of 0..10,
        // rate is 30 and x 150 gives 5.0. With a negative start such as -5..5, leftWidth is 150,
        // so x 150 gives 0. A positive start is added, so with 1..36 x 0 gives 1.
        currentValue = ((startValue <0  ? currentWidth - leftWidth : currentWidth) / rate);


        // The result is clamped to startValue..endValue, so a touch past either end still reports
        // a value inside the range.
        if (startValue > 0) {
            currentValue += startValue;
            if (currentValue >= endValue) {
                currentValue = endValue;
            }
        } else {
            if (currentValue >= endValue) {
                currentValue = endValue;
            }
        }
        if(currentValue <= startValue){
            currentValue = startValue;
        }
        try {
            // This rounds to one decimal, with a point as the separator in every locale.
            currentValue = Float.parseFloat(decimalFormat.format(currentValue));
            return currentValue;
        } catch (NumberFormatException e) {
            Logger.logError("NumberFormatExceptionLog", e);
            return startValue;
        }
    }

    public float getProgress() {
        return mProgress;
    }

    public int getTextHeight(String str) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.height();
    }

    public int getTextWidth(String str) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.width();
    }

    public void initPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(mContext.getResources().getColor(R.color.black_0D));
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(mContext.getResources().getColor(R.color.theme_color));
        textPaint = new Paint();
        textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.balloon_text_size));
        textPaint.setColor(mContext.getResources().getColor(R.color.item_text_extra_color));
        textPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setColor(Color.BLACK);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        bottomRect = new RectF();
        topRect = new RectF();
        radius = normalRadius = DimenUtils.dpToPx(getContext(), 3);
        seekHight = DimenUtils.dpToPx(getContext(), 3);
        // Measured once here, so a later text size change does not move the labels.
        textHeight = getTextHeight("500");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(bottomRect, 4, 4, backgroundPaint);
        canvas.drawRoundRect(topRect, 4, 4, progressPaint);
        // The label baseline sits 1.5 label heights below the track in int arithmetic, e.g.
        // textHeight 11 gives 16 px.
        canvas.drawText(startValue + "", 0, (bottomRect.bottom + textHeight * 3 / 2), textPaint);
        // The end label is right-aligned to width - paddingRight, then shifted right by the width
        // of ".0".
        canvas.drawText(endValue + "", width - getTextWidth(endValue + "") + getTextWidth(".0") - paddingRight, (bottomRect.bottom + textHeight * 3 / 2), textPaint);
        // The thumb is centred on the track vertically, at height / 2 plus half the track height.
        canvas.drawCircle(leftWidthOffset, height / 2 + seekHight / 2, radius, circlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        paddingRight = getPaddingRight();
        // With an empty range rate stays 0, so getCurrentValue returns 0 and setRectData keeps the
        // fill at the left edge.
        if ((endValue) != startValue) {
            maxWidth = (width - paddingRight);
            // Example: width 320 and paddingRight 20 give maxWidth 300; a range 0..10 gives rate
            // 30 px per unit.
            rate = (float) (maxWidth) / (endValue - startValue);
            if (startValue < 0) {
                leftWidth = rate * Math.abs(startValue);
                rightWidth = rate * endValue;
            }
        }
        // Rebuilds the rectangles at the new size from the stored progress.
        setRectData(mProgress);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return false;
        }
        // The listener hears every event, including a down outside the hit area and one that is
        // then rejected.
        if (effectSeekListener != null){
            effectSeekListener.onTouchListener();
        }
        float x = event.getX();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Returning false on a down outside the hit area means Android sends no moves or
                // up for that gesture.
                if (!cantainXY(event.getX(), event.getY())) {
                    return false;
                }
                // The second argument is the view's own Y position, not the touch y.
                setRectWidth(x, getY(), true);
                break;
            case MotionEvent.ACTION_MOVE:
                setRectWidth(x, getY(), true);
                break;
            case MotionEvent.ACTION_UP:

                // On release an EffectSeekBarWidthUpdater runs 200 ms later with the release x.
                postDelayed(new EffectSeekBarWidthUpdater(this, x), 200);
                break;
        }
        return touchEnable;
    }


    public void setEffectSeekListener(EffectSeekListener effectSeekListener) {
        this.effectSeekListener = effectSeekListener;
    }

    public void setRectData(float currentRate) {
        // The sign is dropped and the value capped, e.g. progress 4 with rate 30 puts the fill end
        // at 120 px.
        float xCurrent = Math.abs(currentRate);
        if (xCurrent >= totalProgress) {
            xCurrent = totalProgress;
        }
        currentWidth = xCurrent * rate;
        // At zero the thumb rests at widthOffset instead of 0, so it is not cut off by the left
        // edge.
        leftWidthOffset = currentWidth <= 0 ? widthOffset : currentWidth;
        mProgress = xCurrent;

        bottomRect.left = widthOffset;
        bottomRect.right = width - paddingRight;
        bottomRect.top = height / 2;
        bottomRect.bottom = height / 2 + seekHight;

        topRect.left = widthOffset;
        topRect.top = height / 2;
        topRect.bottom = height / 2 + seekHight;
        topRect.right = leftWidthOffset;
        postInvalidate();

    }

    public void setRectWidth(float rectWidth, float y, boolean downMove) {
        // The raw touch x becomes both the fill end and the value position before clamping.
        leftWidthOffset = currentWidth = rectWidth;
        // Left of widthOffset the value position becomes 0, which getCurrentValue then maps to
        // startValue.
        if (leftWidthOffset <= widthOffset) {
            leftWidthOffset = widthOffset;
            currentWidth = 0;
        }
        if (leftWidthOffset >= maxWidth) {
            leftWidthOffset = maxWidth;
            currentWidth = leftWidthOffset;
        }

        bottomRect.left = widthOffset;
        bottomRect.right = width - paddingRight;
        bottomRect.top = height / 2;
        bottomRect.bottom = height / 2 + seekHight;

        topRect.left = widthOffset;
        topRect.top = height / 2;
        topRect.bottom = height / 2 + seekHight;
        topRect.right = leftWidthOffset;

        // 按下或拖动时放大进度块
        if (downMove) {
            radius = normalRadius * 2;
        } else {
            radius = normalRadius;
        }

        if (effectSeekListener != null) {
            if (leftWidthOffset >= widthOffset && leftWidthOffset <= maxWidth) {
                effectSeekListener.effectSeekTo(this, getCurrentValue(), leftWidthOffset, y, downMove);
            }
        }

        postInvalidate();

    }

    public void setStatrAndEndValue(float startValue, float endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        totalProgress = this.endValue - this.startValue;
        // The track starts half a "0.0" label width from the left; rate and leftWidth are
        // recomputed only in onMeasure, not here.
        widthOffset = getTextWidth(String.valueOf(0.0)) / 2;

        postInvalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void updateColor(boolean update) {
        // Switching to the other colour also switches touch handling with it.
        touchEnable = update;
        if (update) {
            lightColor = getContext().getResources().getColor(R.color.theme_color);
        } else {
            lightColor = getContext().getResources().getColor(R.color.test_color);
        }
        progressPaint.setColor(lightColor);
        postInvalidate();
    }

    public interface EffectSeekListener {
        /**
         * The third argument receives the thumb's x position in pixels despite its name.
         */
        void effectSeekTo(View view, float currentValue, float maxWidth, float y, boolean downMove);
        void onTouchListener();
    }
}
