/*
 * Draws a gray, round-capped 270-degree arc centered in a fixed box. The size is set once, and
 * needsResize tells the owner when a new drawable is needed for another size.
 */
package com.lb.library.progress;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A three-quarter arc sized to its view; the view rotates it. */
class ProgressDrawable extends Drawable {

	private final int width;
	private final int height;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval;

	ProgressDrawable(int width, int height, int strokeWidth) {
		this.width = width;
		this.height = height;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.GRAY);
		// Insetting by the stroke width keeps the stroke, which is centered on the path, inside
		// the box. Example: 100×80 with stroke 8 gives size 72, left 14, top 4 and oval (14, 4,
		// 86, 76).
		float size = Math.min(width, height) - strokeWidth;
		float left = (width - size) / 2f;
		float top = (height - size) / 2f;
		oval = new RectF(left, top, left + size, top + size);
	}

	boolean needsResize(int w, int h) {
		return w != width || h != height;
	}

	@Override
	public void draw(Canvas canvas) {
		// Starts at three o'clock and sweeps 270 degrees clockwise, leaving a quarter gap.
		canvas.drawArc(oval, 0, 270, false, paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return width;
	}

	@Override
	public int getIntrinsicHeight() {
		return height;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
