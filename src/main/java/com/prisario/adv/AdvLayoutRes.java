/*
 * Maps layouts of the app's R to the names that app wall and privacy code inflates them by.
 */
package com.prisario.adv;

import com.audio.voicerecorder.R;

/** The app wall and privacy resource ids, in the app's R. */
public class AdvLayoutRes {
	/**
	 * The four gift constants drop the appwall_ prefix of their layout files, while the other four
	 * keep the file names.
	 */
	public static final int activityGift = R.layout.appwall_activity_gift;
	public static final int activityGiftImage = R.layout.appwall_activity_gift_image;
	public static final int activity_game_list = R.layout.activity_game_list;
	public static final int dialogGift = R.layout.appwall_dialog_gift;
	public static final int dialogGiftImage = R.layout.appwall_dialog_gift_image;
	public static final int dialog_privacy_policy = R.layout.dialog_privacy_policy;
	public static final int item_game_list = R.layout.item_game_list;
	public static final int layout_privacy_policy_bottom = R.layout.layout_privacy_policy_bottom;
}
