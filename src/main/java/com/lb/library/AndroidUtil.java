/*
 * Thin static wrappers over Activity navigation and the running SDK level.
 */
package com.lb.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AndroidUtil {

	private static int appKey;

	/** Keeps the key the app starts with; nothing checks it. */
	public static void init(Context context, int key) {
		appKey = key;
	}

	public static void start(Activity activity, Class<?> clazz) {
		activity.startActivity(new Intent(activity, clazz));
	}

	public static void end(Activity activity) {
		activity.finish();
	}

	public static boolean isAtLeast(int sdk) {
		// The check is inclusive: a device on level 29 passes isAtLeast(29) but not isAtLeast(30).
		return Build.VERSION.SDK_INT >= sdk;
	}
}
