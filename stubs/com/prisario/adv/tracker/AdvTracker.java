/* Stand-in for the ad SDK's click tracker: it reports nowhere. */
package com.prisario.adv.tracker;

import android.content.Context;

public class AdvTracker {

	public static void track(Context context, String advId) {
	}
}
