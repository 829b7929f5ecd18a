/* Stand-in for the ad SDK's feature interstitial request: no ad, the callback runs. */
package com.prisario.adv.request;

import android.app.Activity;

public class FeatureAdRequest extends AdRequest {

	public FeatureAdRequest(Activity activity, String feature, String placement) {
		super(activity);
	}

	public FeatureAdRequest withCallback(Runnable callback) {
		setCallback(callback);
		return this;
	}

	public FeatureAdRequest withShowLoading(boolean showLoading) {
		setShowLoading(showLoading);
		return this;
	}

	public void setMode(int mode) {
	}
}
