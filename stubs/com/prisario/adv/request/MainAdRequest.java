/* Stand-in for the ad SDK's main interstitial request: no ad, the callback runs. */
package com.prisario.adv.request;

import android.app.Activity;

public class MainAdRequest extends AdRequest {

	public MainAdRequest(Activity activity) {
		super(activity);
	}
}
