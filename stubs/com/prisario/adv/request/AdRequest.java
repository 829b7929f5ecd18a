/*
 * Stand-in for the ad SDK's request base (the ad service is not rebuilt): it shows no ad and runs
 * the request's callback on the main thread.
 */
package com.prisario.adv.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {

	protected final Activity activity;
	private Runnable callback;

	public AdRequest(Activity activity) {
		this.activity = activity;
	}

	public void setCallback(Runnable callback) {
		this.callback = callback;
	}

	public void setShowLoading(boolean showLoading) {
	}

	/** No ad is shown: the callback runs at once, on the main thread. */
	public void onAdClosed() {
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(callback);
		}
	}
}
