/*
 * Notification channels are used only when SdkUtil reports Oreo or later.
 */
package com.lb.library;

public class SdkCheck {

	public static boolean hasNotificationChannels() {
		return SdkUtil.isAtLeastOreo();
	}
}
