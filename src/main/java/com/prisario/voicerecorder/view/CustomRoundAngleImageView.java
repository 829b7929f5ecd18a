/*
 * Clips the image view to a rounded rectangle inset by its padding. onSizeChanged builds a
 * rounded-rect path with inverse fill, so filling it covers everything outside the rounded rect.
 * draw renders the image into an offscreen layer and paints that path over it with DST_OUT, which
 * erases the corners. The layer is then restored onto the canvas.
 */
package com.prisario.voicerecorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomRoundAngleImageView extends AppCompatImageView {

    /**
     * Default radius is 10. It is scaled by screen density only when the view is built without
     * attributes; with attributes, roundRadius is used in pixels, falling back to an unscaled 10.
     */
    private int roundWidth = 10;
    private int roundHeight = 10;
    private Paint paint;
    private Path path;

    public CustomRoundAngleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.audio.voicerecorder.R.styleable.RoundAngleImageView);
            // A single attribute sets both radii, so the corners are always circular arcs.
            roundWidth = roundHeight = a.getDimensionPixelSize(com.audio.voicerecorder.R.styleable.RoundAngleImageView_roundRadius, roundWidth);
            a.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // The compound assignment truncates to int: a density of 2.75 turns 10 into 27.
            roundWidth *= density;
            roundHeight *= density;
        }
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // DST_OUT clears the already drawn image wherever the inverse-filled path is drawn,
        // masking away the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        path = new Path();
        path.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    public void draw(Canvas canvas) {
        int saveFlags = Canvas.ALL_SAVE_FLAG;

        // An offscreen layer limits the DST_OUT masking to this view's pixels rather than what lies
        // beneath it.
        int id = canvas.saveLayer(null, null, saveFlags);
        super.draw(canvas);
        canvas.drawPath(path, paint);
        canvas.restoreToCount(id);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), w
                - getPaddingRight(), h - getPaddingBottom());
        path.reset();
        // reset first so repeated size changes replace the rounded rect instead of adding another
        // one to the path.
        path.addRoundRect(rect, roundWidth, roundHeight, Path.Direction.CCW);
    }
}
