package com.prisario.adv;

import com.audio.voicerecorder.R;

/** The app wall and privacy resource ids, in the app's R. */
public class AdvStringRes {
	public static final int launch_failed = R.string.launch_failed;
	public static final int privacy_policy_agree_prefix = R.string.privacy_policy_agree_prefix;
	public static final int privacy_policy_dialog_link = R.string.privacy_policy_dialog_link;
	public static final int privacy_policy_dialog_message = R.string.privacy_policy_dialog_message;
	public static final int privacy_policy_link = R.string.privacy_policy_link;
}
