/*
 * Reports whether the device runs Oreo or later by asking SdkUtil.
 */
package com.lb.library;

public class VersionUtil {

	public static boolean isAtLeastO() {
		return SdkUtil.isAtLeastOreo();
	}
}
