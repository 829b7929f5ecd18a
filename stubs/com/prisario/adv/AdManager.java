/*
 * Stand-in for the ad SDK's manager (the ad service is not rebuilt): no ad is ever loaded or shown;
 * each request's callback runs on the main thread.
 */
package com.prisario.adv;

import android.app.Activity;
import android.content.Context;

import com.prisario.adv.request.AdRequest;

public class AdManager {

	private static final AdManager instance = new AdManager();

	private boolean needExitAd;

	public static AdManager getInstance() {
		return instance;
	}

	public void init(Context context, AdConfig config) {
	}

	public void preload(String... placements) {
	}

	public void enableDebug() {
	}

	public void setEnterAdHidden(boolean hidden) {
	}

	public void destroy(Context context) {
	}

	public void resume(Context context) {
	}

	public boolean isNeedExitAd() {
		return needExitAd;
	}

	public void setNeedExitAd(boolean needExitAd) {
		this.needExitAd = needExitAd;
	}

	/** Shows nothing; a null callback means nothing to run. */
	public void showMainAd(Activity activity, Runnable callback) {
		if (callback != null) {
			activity.runOnUiThread(callback);
		}
	}

	public void showExitAd(Activity activity, Runnable callback) {
		showMainAd(activity, callback);
	}

	public void show(String placement, AdRequest request) {
		request.onAdClosed();
	}
}
