package com.lb.library;

import android.util.Log;

public class Logger {

	/** The one debug flag: debug and log lines are written only while it is set. */
	public static boolean debug;

	public static void error(String tag, Throwable t) {
		Log.e(tag, String.valueOf(t), t);
	}

	public static void e(String tag, Throwable t) {
		error(tag, t);
	}

	public static void logError(String tag, Throwable t) {
		error(tag, t);
	}

	public static void logException(String tag, Throwable t) {
		error(tag, t);
	}

	public static void debug(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}
}
