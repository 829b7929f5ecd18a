/* Stand-in for the ad SDK's exit request: no ad; the callback runs and the activity is finished, so Back leaves the app. */
package com.prisario.adv.request;

import android.app.Activity;

public class ExitAdRequest extends AdRequest {

	public ExitAdRequest(Activity activity) {
		super(activity);
	}

	public void setShowDialog(boolean showDialog) {
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		activity.finish();
	}
}
