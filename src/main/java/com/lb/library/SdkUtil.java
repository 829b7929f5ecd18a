/*
 * Answers whether the device's API level, Build.VERSION.SDK_INT, is at or above a given level,
 * with shortcuts for Marshmallow, Nougat and Oreo.
 */
package com.lb.library;

import android.os.Build;

public class SdkUtil {

	public static boolean isAtLeast(int sdk) {
		return Build.VERSION.SDK_INT >= sdk;
	}

	public static boolean isAtLeastMarshmallow() {
		return isAtLeast(Build.VERSION_CODES.M);
	}

	public static boolean isAtLeastNougat() {
		return isAtLeast(Build.VERSION_CODES.N);
	}

	public static boolean isAtLeastOreo() {
		return isAtLeast(Build.VERSION_CODES.O);
	}
}
