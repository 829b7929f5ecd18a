/*
 * Opens a link in whichever app handles ACTION_VIEW for it.
 */
package com.lb.library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppLauncherUtil {

	/** Opens the link; false when nothing can open it. */
	public static boolean launch(Context context, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK lets a context that is not an Activity, such as the Application, start the
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException | NullPointerException e) {
			return false;
		}
	}
}
