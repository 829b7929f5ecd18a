/*
 * Formats epoch milliseconds with a pattern in the default locale, using a fresh SimpleDateFormat
 * on each call so threads share no formatter.
 */
package com.lb.library;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	public static String format(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}
}
