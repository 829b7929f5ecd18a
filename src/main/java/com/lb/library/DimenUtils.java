/*
 * Converts between dp, sp and pixels using the display metrics, and measures font metrics for
 * drawing text.
 */
package com.lb.library;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

public class DimenUtils {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
		// 2.625 is 26.25, which gives 26, and 1.5 dp is 3.94, which gives 4.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
	}

	public static int dp2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int spToPx(Context context, float sp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return spToPx(context, sp);
	}

	public static float px2dp(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().density;
	}

	public static int getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Ascent is negative, so descent minus ascent is the full line height, rounded up.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	/** The baseline that centres the paint's text on centerY. */
	public static float getBaselineY(Paint paint, float centerY) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// This subtracts the midpoint of ascent and descent: with ascent -28, descent 7 and
		// centerY 50, the baseline is 60.5.
		return centerY - (fm.ascent + fm.descent) / 2;
	}
}
