package com.prisario.adv;

import com.audio.voicerecorder.R;

/** The app wall and privacy resource ids, in the app's R. */
public class AdvDrawableRes {
	public static final int descriptionIcon = R.drawable.description_icon;
	public static final int dialog_background = R.drawable.dialog_background;
	public static final int new_flag_normal = R.drawable.new_flag_normal;
	public static final int new_flag_top = R.drawable.new_flag_top;
}
