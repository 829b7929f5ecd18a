/*
 * Draws a 36 dp square bitmap as a bubble whose bottom centre sits at the last point given, with
 * the rounded value in white at its middle. onDrawView only stores the point, the text and whether
 * to show the bubble; nothing here requests a redraw. onDraw draws nothing while the bubble is
 * hidden or before bitmapBalloon is set. The constructor posts a BalloonBitmapRefresher to the
 * view's queue.
 */
package com.prisario.voicerecorder.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.audio.voicerecorder.R;
import com.lb.library.DimenUtils;

/**
 * The bubble with the value over the effect slider being dragged. The fragment passes the touch
 * point in this view's coordinates; a reset hides the bubble.
 */
public class BalloonView extends View {
    Drawable img;
    Bitmap bitmapBalloon;
    private final int ballonWidth;
    private final int ballonHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    private String text;
    private boolean shown;

    public BalloonView(Context context) {
        this(context, null);
    }

    public BalloonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ballonWidth = DimenUtils.dp2px(context, 36);
        ballonHeight = DimenUtils.dp2px(context, 36);
        img = context.getResources().getDrawable(R.drawable.shape_thumb);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.balloon_text_size));
        post(new BalloonBitmapRefresher(this));
    }

    /** Rasterizes the drawable into a bubble-sized bitmap, as PlaySeekBar does with its thumb. */
    final Bitmap getBitmapFromVectorDrawable(Drawable drawable) {
        // The bitmap takes the bubble's size, not the drawable's own size, so the drawable is
        // stretched to fill it.
        Bitmap output = Bitmap.createBitmap(ballonWidth, ballonHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return output;
    }

    public void onDrawView(float x, float y, boolean reset, float progress) {
        this.x = x;
        this.y = y;
        this.shown = !reset;
        // Math.round turns 12.5 into "13". The text is set even when the bubble is hidden.
        this.text = String.valueOf(Math.round(progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || bitmapBalloon == null) {
            return;
        }
        // At a density of 2 the bubble is 72 px, so x = 100 puts its left edge at 64 and its top
        // 72 px above y.
        float left = x - ballonWidth / 2f;
        float top = y - ballonHeight;
        canvas.drawBitmap(bitmapBalloon, left, top, paint);
        canvas.drawText(text, x, DimenUtils.getBaselineY(textPaint, top + ballonHeight / 2f), textPaint);
    }
}
