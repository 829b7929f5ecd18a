/*
 * Shows toasts from plain text or a string resource. Every named variant funnels into
 * show(context, text, duration), and every one except that method uses Toast.LENGTH_SHORT.
 */
package com.lb.library;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void show(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * The resource id is turned into text with context.getString before the toast is made, so an
	 * unknown id fails there.
	 */
	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showShortToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showWarning(Context context, int resId) {
		show(context, resId);
	}

	public static void showText(Context context, String text) {
		show(context, text);
	}

	public static void showTextRes(Context context, int resId) {
		show(context, resId);
	}
}
