/*
 * Reads screen size, orientation and status-bar height from the context's resources and
 * configuration.
 */
package com.lb.library;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenUtil {

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getScreenWidth(Context context, float ratio) {
		// The product is truncated: 1080 pixels at ratio 0.33 is 356.4, which is returned as 356.
		return (int) (getScreenWidth(context) * ratio);
	}

	public static int getWidthByRatio(Context context, float ratio) {
		return getScreenWidth(context, ratio);
	}

	public static int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	public static int getScreenWidthDp(Context context) {
		return context.getResources().getConfiguration().screenWidthDp;
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isTablet(Context context) {
		// The masked size class is compared by value, so both large and xlarge screens count as
		// tablets.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static int getStatusBarHeight(Context context) {
		// Looks up the framework's status_bar_height dimen by name and gives 0 when the platform
		// has no such resource.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
