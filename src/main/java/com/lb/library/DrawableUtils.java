/*
 * Builds GradientDrawable shapes and wraps them in ColorUtils selectors, so backgrounds change
 * colour while pressed or selected.
 */
package com.lb.library;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

	private static GradientDrawable shape(int shape, int color, float radius) {
		GradientDrawable d = new GradientDrawable();
		d.setShape(shape);
		d.setColor(color);
		// A radius of 0 or less leaves the corners square; ovals pass 0 because corner radius
		// applies only to rectangles.
		if (radius > 0) {
			d.setCornerRadius(radius);
		}
		return d;
	}

	/** An oval that shows normal at rest and pressed while touched (0 is transparent). */
	public static Drawable createOvalBackground(int normal, int pressed) {
		return ColorUtils.createSelector(shape(GradientDrawable.OVAL, normal, 0), shape(GradientDrawable.OVAL, pressed, 0));
	}

	public static Drawable createRectBackground(int normal, int pressed) {
		return ColorUtils.createSelector(shape(GradientDrawable.RECTANGLE, normal, 0), shape(GradientDrawable.RECTANGLE, pressed, 0));
	}

	public static Drawable createStrokeBackground(int radius, int strokeWidth, int strokeColor, int pressed) {
		// The resting state uses colour 0, which is transparent, so only the stroke shows; the
		// pressed state fills with the pressed colour and keeps the same stroke.
		GradientDrawable normal = shape(GradientDrawable.RECTANGLE, 0, radius);
		normal.setStroke(strokeWidth, strokeColor);
		GradientDrawable down = shape(GradientDrawable.RECTANGLE, pressed, radius);
		down.setStroke(strokeWidth, strokeColor);
		return ColorUtils.createSelector(normal, down);
	}

	public static Drawable createRoundRect(int radius, int color) {
		// Returns a single drawable with no state list, so it looks the same when pressed.
		return shape(GradientDrawable.RECTANGLE, color, radius);
	}

	public static Drawable createRoundDrawable(int color, int pressed, int radius) {
		// The arguments here are color, pressed, radius, in a different order from
		// createRoundRect's radius, color.
		return ColorUtils.createSelector(shape(GradientDrawable.RECTANGLE, color, radius), shape(GradientDrawable.RECTANGLE, pressed, radius));
	}
}
